#!/usr/bin/env bash
# Android steps of the Maven build (run by exec-maven-plugin in generate-sources):
# unpacks the AARs that dependency:copy-dependencies put in $OUT/aar, puts their classes on the
# class path, builds R and the resources apk with Debian's aapt, compiles the AIDL with Debian's
# aidl, writes Robolectric's test_config.properties and copies the sources that the build compiles.
set -euo pipefail
BASE=$1; OUT=$2; SKIP=${3:-}
cd "$BASE"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$OUT/aar-x" "$OUT/gen" "$OUT/src"
mkdir -p "$OUT/aar-x" "$OUT/gen/r" "$OUT/gen/aidl" "$OUT/classes" "$OUT/test-classes/com/android/tools" "$OUT/src"

res_args=(); packages=()
for aar in "$OUT"/aar/*.aar; do
  name=$(basename "$aar" .aar); dir="$OUT/aar-x/$name"
  unzip -q -o "$aar" -d "$dir"
  # The test libraries' classes go on the test class path only.
  case "$name" in androidx.test*) classes="$OUT/test-classes" ;; *) classes="$OUT/classes" ;; esac
  if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$classes" -x 'META-INF/*' || [ $? = 11 ]; fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
  # aapt 1 refuses an attribute defined twice: AndroidX 1.0.0 repeats the support library's
  # resources, so only the support libraries' (and Lottie's) res/ are linked.
  case "$name" in com.android.support*|com.airbnb*) [ -d "$dir/res" ] && res_args+=(-S "$dir/res") ;; esac
done
extra=$(printf '%s\n' com.calvario "${packages[@]}" | sort -u | grep -vx com.weldeza.sports | paste -sd: -)

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I "$FRAMEWORK" -J "$OUT/gen/r" -F "$OUT/resources.ap_" --extra-packages "$extra"

find src/main/aidl -name '*.aidl' | while read -r f; do
  grep -q '^parcelable ' "$f" || aidl -Isrc/main/aidl -o"$OUT/gen/aidl" "$f"
done

cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$BASE/src/main/assets
android_resource_apk=$OUT/resources.ap_
android_custom_package=com.weldeza.sports
PROPS

# The classes that GAPS.md leaves out of the build stay in the repository but are not compiled.
cp -r src/main/java/. "$OUT/src/main"
mkdir -p "$OUT/src/stubs"; [ -d stubs ] && cp -r stubs/. "$OUT/src/stubs"
while read -r path; do
  if [ -n "$path" ]; then rm -rf "$OUT/src/main/$path"; fi
done < <(grep -v '^#' src/build/left-out.txt; tr ',' '\n' <<< "$SKIP")
