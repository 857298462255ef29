#!/usr/bin/env bash
# Compiles every source of src/main/java, the files in build-excludes.txt too, and prints every error
# (kotlinc first, then javac going on past errors with no cap), so that what each folder still lacks can be counted.
# Usage: bash build-tools/compile-all.sh [file-list]   (default: every .kt and .java file under src/main/java)
# Output: target/all-errors/kotlin.txt and target/all-errors/javac.txt, also printed.
set -uo pipefail
cd "$(dirname "$0")/.."
mvn -q -B generate-sources dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null || exit 1
out=target/all-errors; rm -rf "$out"; mkdir -p "$out/kotlin-classes" "$out/classes"
list=${1:-}
if [ -z "$list" ]; then list=$out/sources.txt; find src/main/java stubs -name "*.kt" -o -name "*.java" 2>/dev/null | sort > "$list"; fi
cp="target/classes:$(cat target/cp.txt)"
M2=${M2_REPO:-$HOME/.m2/repository}
K=$(ls "$M2"/org/jetbrains/kotlin/kotlin-compiler-embeddable/*/kotlin-compiler-embeddable-*.jar | tail -1)
kv=$(basename "$(dirname "$K")")
kcp="$K:$M2/org/jetbrains/kotlin/kotlin-stdlib/$kv/kotlin-stdlib-$kv.jar:$M2/org/jetbrains/kotlin/kotlin-script-runtime/$kv/kotlin-script-runtime-$kv.jar:$M2/org/jetbrains/kotlin/kotlin-daemon-embeddable/$kv/kotlin-daemon-embeddable-$kv.jar:$(ls "$M2"/org/jetbrains/kotlin/kotlin-reflect/*/*.jar | tail -1):$M2/org/jetbrains/annotations/13.0/annotations-13.0.jar:$(ls "$M2"/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/*/*.jar | tail -1)"
kts=$(grep '\.kt$' "$list")
if [ -n "$kts" ]; then
  # kotlinc reads the .java files of the list for their declarations
  java -cp "$kcp" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 17 -nowarn \
    -cp "$cp" -d "$out/kotlin-classes" $kts $(grep '\.java$' "$list") target/generated-sources/r > "$out/kotlin.txt" 2>&1
fi
find target/generated-sources/r -name '*.java' > "$out/r-sources.txt"
javac -proc:none -nowarn -encoding UTF-8 --release 17 -Xmaxerrs 1000000 -Xmaxwarns 0 -XDshould-stop.ifError=FLOW \
  -implicit:none -sourcepath "$out/none" -cp "$out/kotlin-classes:$cp" -d "$out/classes" \
  $(grep '\.java$' "$list") @"$out/r-sources.txt" > "$out/javac.txt" 2>&1
cat "$out"/kotlin.txt "$out/javac.txt" 2>/dev/null
echo "kotlin errors: $(grep -c 'error:' "$out/kotlin.txt" 2>/dev/null || echo 0), javac errors: $(grep -c ' error: ' "$out/javac.txt")"
