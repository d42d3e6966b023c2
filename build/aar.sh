#!/usr/bin/env bash
# Build step run by Maven (generate-sources): takes classes.jar and res/ out of the AARs that Maven copied to
# target/aar, then links the app's resources with Debian's aapt into R classes (the app's and each library's
# package) and a resource APK, which Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
top=$(pwd); t=$top/target; classes=$t/classes; gen=$t/generated-sources/r
mkdir -p "$classes/com/android/tools" "$gen"
res=(); pkgs=()
for f in "$t"/aar/*.aar; do
  d=${f%.aar}
  [ -d "$d" ] || { mkdir -p "$d"; unzip -qo "$f" -d "$d"; }
  [ -f "$d/classes.jar" ] && unzip -qn "$d/classes.jar" -d "$classes"
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$t/resources.ap_"
cat > "$classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_merged_assets=$top/src/main/assets
android_custom_package=com.norvirix.faster
PROPS
