#!/usr/bin/env bash
# Build step (run by Maven at generate-sources): unpacks the AARs that Maven copied into
# target/aar, puts their classes into target/classes, and runs aapt over the app's and the
# libraries' resources to write R.java and the resource package that Robolectric loads.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=$base/target
rm -rf "$t/aar-res" "$t/generated-sources/r"
mkdir -p "$t/classes" "$t/aar-res" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
pkgs=() ; resargs=()
for aar in $(find "$t/aar" -name '*.aar' | sort); do
  name=$(basename "$aar" .aar)
  dir=$t/aar-res/$name
  mkdir -p "$dir"
  unzip -q -o "$aar" 'classes.jar' 'AndroidManifest.xml' 'res/*' 'libs/*' -d "$dir" 2>/dev/null || true
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -x "META-INF/*" -d "$t/classes" 2>/dev/null || true
  for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -x "META-INF/*" -d "$t/classes" 2>/dev/null || true; done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt 1 reads no <id name="x"/> in values files
    find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    resargs+=(-S "$dir/res")
  fi
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
# aapt 1 knows no API 34 service types: it reads a copy without them (Robolectric reads the real one)
mkdir -p "$t/aapt"; sed -E 's/android:foregroundServiceType="[^"]*"//' "$base/src/main/AndroidManifest.xml" > "$t/aapt/AndroidManifest.xml"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$t/aapt/AndroidManifest.xml" -S "$base/src/main/res" -S "$base/stubs/res" \
  "${resargs[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$extra"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.app.protector.locker.pro
PROPS
