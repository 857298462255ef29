#!/usr/bin/env bash
# Starts the program as a device would, under Robolectric, against the server stand-in (src/test/java/start/AppStart).
# Builds first when target/ is missing or older than the sources. Options (Java system properties):
#   -Dstart.seconds=N     how long the app runs (default 20)
#   -Dstart.agreed=true   the install already holds the agreement (a returning user's), so the run goes past the popup
#   -Dstart.registered=true  with start.agreed, a returning user who registered before: the run goes on to MainActivity
#   -Dstart.tabs=true     with start.registered, goes back from the pay page the main page opens and taps its five tabs
#                         with user.Finger, picturing each (give it -Dstart.seconds=80)
# The screens' pictures go to target/start/.
# Usage: bash build-tools/start.sh [-Dstart.seconds=N] [-Dstart.agreed=true]
set -euo pipefail
cd "$(dirname "$0")/.."
export MAVEN_OPTS="${MAVEN_OPTS:--Xmx4g}"
stamp=target/start/built  # touched after each build
mkdir -p target/start
if [ ! -f "$stamp" ] || [ ! -f target/test-classes/start/AppStart.class ] \
    || [ -n "$(find src stubs pom.xml build-excludes.txt build-pending.txt -newer "$stamp" -type f 2>/dev/null | head -1)" ]; then
  echo "building..."
  mvn -B -q -o test-compile || mvn -B -q test-compile
  touch "$stamp"
fi
cp_file=target/start/classpath.txt
if [ ! -s "$cp_file" ] || [ pom.xml -nt "$cp_file" ]; then
  mvn -B -q -o dependency:build-classpath -Dmdep.includeScope=test -Dmdep.excludeTypes=aar -Dmdep.outputFile="$cp_file" \
    || mvn -B -q dependency:build-classpath -Dmdep.includeScope=test -Dmdep.excludeTypes=aar -Dmdep.outputFile="$cp_file"
fi
# target/native holds the native mp3lame stand-in (stubs/mp3lame) that the build compiles
exec java -Xmx2g -Drobolectric.usePreinstrumentedJars=false -Djava.library.path=target/native "$@" \
  -cp "target/test-classes:target/classes:$(cat "$cp_file")" org.junit.runner.JUnitCore start.AppStart
