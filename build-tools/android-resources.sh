#!/usr/bin/env bash
# The build's resource step (run by Maven in generate-sources; argument: the target folder).
# Unpacks each AAR that Maven copied to TARGET/aar-files/{main,test}: its classes.jar goes into
# TARGET/classes (or TARGET/test-classes), its res/ is rewritten for Debian's aapt 10 and, with the
# app's src/main/res, compiled against the API 29 framework into TARGET/resources.ap_ and R.java files.
set -euo pipefail
T=$1
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# packages whose code reads R besides the app's own
APP_R_PACKAGES="com.tormetra.baselib com.tormetra.libaigoodsvcr com.tormetra.libaihistory com.tormetra.libaimusic
 com.tormetra.libaiperson com.tormetra.libaipicenhance com.tormetra.libaipicmosaic com.tormetra.libaipicsing
 com.tormetra.libaippt com.tormetra.libaitrailer com.tormetra.libaiwishhappy com.tormetra.libgoodstrailer
 com.tormetra.libimgvideo com.tormetra.libimitation com.tormetra.libpicdance com.tormetra.libselector"

unpack() { # scope classes-dir
  local scope=$1 classes=$2
  mkdir -p "$T/aars/$scope" "$classes"
  for aar in "$T/aar-files/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    local name; name=$(basename "$aar" .aar)
    [ "$scope" = test ] && [ -e "$T/aar-files/main/$name.aar" ] && continue
    local d="$T/aars/$scope/$name"
    mkdir -p "$d"
    unzip -qo "$aar" 'classes.jar' 'libs/*.jar' 'res/*' AndroidManifest.xml R.txt -d "$d" 2>/dev/null || true
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$classes" -x 'META-INF/*' 2>/dev/null || unzip -qo "$d/classes.jar" -d "$classes"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$classes" -x "META-INF/*" 2>/dev/null || true; done  # jars bundled in the AAR (emoji2's flatbuffers)
  done
}
unpack main "$T/classes"
unpack test "$T/test-classes"

# rewrites of the AARs' res/ that aapt 10 needs
res_args=()
pkgs=()
for d in "$T"/aars/main/*/; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  [ -d "$d/res" ] || continue
  find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
  find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"[[:space:]]*/>#<attr name="\1"/>#g' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
  if [ -f "$d/R.txt" ]; then
    declared=$(grep -rhoE '(<item type="id" name="[^"]*"|<item name="[^"]*" type="id")' "$d/res" 2>/dev/null | grep -oE 'name="[^"]*"' | sed 's/name="//;s/"//' | sort -u || true)
    { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
      awk '$1=="int" && $2=="id" {print $3}' "$d/R.txt" | sort -u | comm -23 - <(echo "$declared") | sed 's#.*#  <item type="id" name="&"/>#'
      echo '</resources>'; } > "$d/res/values/zz_ids_from_rtxt.xml.tmp"
    mkdir -p "$d/res/values"; mv "$d/res/values/zz_ids_from_rtxt.xml.tmp" "$d/res/values/zz_ids_from_rtxt.xml"
  fi
  res_args+=(-S "$d/res")
done

extra=$(printf '%s\n' $APP_R_PACKAGES "${pkgs[@]}" | grep -vx com.tormetra.deepvideoAIgenerator | sort -u | paste -sd: -)
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
app_res=()
[ -d src/main/res ] && app_res=(-S src/main/res)
aapt package -f -m -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml "${app_res[@]}" "${res_args[@]}" \
  $( [ -d src/main/assets ] && echo "-A src/main/assets" ) \
  --auto-add-overlay --extra-packages "$extra" -I "$FRAMEWORK" -F "$T/resources.ap_"
# an asset whose non-ASCII name aapt's -A refuses is added to the apk by name
if [ -d src/main/assets-nonascii ]; then
  (cd src/main/assets-nonascii && find assets -type f -print0 | xargs -0 -r aapt add "$T/resources.ap_" >/dev/null)
fi
