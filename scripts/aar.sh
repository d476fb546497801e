#!/usr/bin/env bash
# Build step run by Maven (pom.xml, generate-sources): Maven leaves AARs off the class path, so
# this unpacks each AAR that target/aar-files holds, puts its classes.jar and libs/*.jar into
# target/classes, and runs Debian's aapt over src/main/res and every AAR's res. aapt makes R for
# the app's package and for each package named in $R_PACKAGES, and the resource apk with the
# app's manifest that Robolectric loads in its binary resources mode.
set -euo pipefail
project=$1
packages=$2
framework=$3
target=$project/target
rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/classes" "$target/generated-sources/r"
res_dirs=("$project/src/main/res")
for aar in "$target"/aar-files/*.aar; do
  dir=$target/aar/$(basename "$aar" .aar)
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  for lib in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$lib" ]; then (cd "$target/classes" && jar xf "$lib"); fi
  done
  if [ -d "$dir/res" ]; then res_dirs+=("$dir/res"); fi
done
rm -rf "$target/classes/META-INF/MANIFEST.MF"
rm -rf "$target/merged-res"
java "$project/scripts/MergeRes.java" "$target/merged-res" "${res_dirs[@]}"
assets=()
[ -d "$project/src/main/assets" ] && assets=(-A "$project/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$project/src/main/AndroidManifest.xml" -S "$target/merged-res" "${assets[@]}" \
  -I "$framework" -J "$target/generated-sources/r" --custom-package com.syviria.oldapp.dreambook \
  --extra-packages "$packages" \
  -F "$target/resources.ap_"
# Robolectric finds the resource apk and the manifest through this file on the test class path.
config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$project/src/main/AndroidManifest.xml
android_merged_assets=$project/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.syviria.oldapp.dreambook
PROPS
