#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars: classes.jar into target/classes, res/ into
# target/aar-res/<name>; rewrites the two values-XML forms that Debian's aapt can't read; then runs
# aapt to make R.java for the app, the other R packages the code imports and each AAR's package,
# and the resource APK that Robolectric reads.
set -euo pipefail
target=target
gen="$target/generated-sources/r"
rm -rf "$target/aar-res" "$gen"
mkdir -p "$target/aar-res" "$gen" "$target/classes"
res_args=()
pkgs="com.pririlia:com.soldavik.saas:com.soldavik.smartmarketing:com.ralbevex.tripartitesaas:com.ixralia:com.example.wbvideo:com.example.mapuilib:com.dortefen.wbpush:com.dortefen.wbvideoandroidapp.commonbussiness:com.dortefen.wbvideoandroidapp.editor"
for aar in "$target"/aars/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir="$target/aar-res/$name"
  mkdir -p "$dir"
  unzip -qo "$aar" 'classes.jar' 'AndroidManifest.xml' 'res/*' -d "$dir" 2>/dev/null || true
  if [ -f "$dir/classes.jar" ]; then
    (cd "$target/classes" && unzip -qo "../../$dir/classes.jar" -x 'META-INF/*' 2>/dev/null || true)
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    find "$dir/res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
  fi
done
# AARs that only the tests use (Robolectric's androidx.test): their classes go to target/test-classes
mkdir -p "$target/test-classes"
for aar in "$target"/test-aars/*.aar; do
  [ -e "$aar" ] || continue
  [ -e "$target/aars/$(basename "$aar")" ] && continue
  unzip -p "$aar" classes.jar > "$target/test-classes/.aar.jar"
  (cd "$target/test-classes" && unzip -qo .aar.jar -x 'META-INF/*' 2>/dev/null || true; rm -f .aar.jar)
done
# The app's assets (src/main/assets) go into the APK, where AssetManager reads them.
asset_args=()
[ -d src/main/assets ] && asset_args=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${asset_args[@]}" \
  "${res_args[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -F "$target/merchant.apk" --extra-packages "$pkgs"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/$target/merchant.apk
android_custom_package=com.dortefen.smarthousekeeping
PROPS
