#!/usr/bin/env bash
# Android steps of the Maven build (run by exec-maven-plugin at generate-sources):
# unpacks the AARs that maven-dependency-plugin copied to target/aar/{main,test},
# puts their classes on the class path (target/classes, test-only ones in target/test-classes),
# runs aapt on src/main/res + every AAR's res/ to make R (target/generated-sources/r) and
# target/resources.ap_, and writes the test_config.properties Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
t=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "android.sh: aapt missing (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$framework" ] || { echo "android.sh: $framework missing (apt-get install android-framework-res)" >&2; exit 1; }
mkdir -p "$t/aar/x" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"

# unzip AAR $1 into target/aar/x/<name> once, then its classes (and libs/*.jar) into $2
unpack() {
    local aar=$1 into=$2 name dir j
    name=$(basename "$aar" .aar); dir=$t/aar/x/$name
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        touch "$dir/.done"
    fi
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$j" ] && unzip -q -o "$j" -d "$into"
    done
    return 0
}

res_args=(); packages=()
[ -d src/main/assets ] && res_args+=(-A src/main/assets)
[ -d src/main/res ] && res_args+=(-S src/main/res)
for aar in "$t"/aar/main/*.aar; do
    [ -e "$aar" ] || continue
    unpack "$aar" "$t/classes"
    name=$(basename "$aar" .aar); dir=$t/aar/x/$name
    case $name in support-compat-*) continue ;; esac   # classes only: its attrs clash with androidx.core's
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        [ -n "$pkg" ] && packages+=("$pkg")
    fi
done
for aar in "$t"/aar/test/*.aar; do
    [ -e "$aar" ] || continue
    [ -e "$t/aar/main/$(basename "$aar")" ] && continue
    unpack "$aar" "$t/test-classes"
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml "${res_args[@]}" \
    -I "$framework" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_" \
    --extra-packages "$extra"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.calderen.quanyingfamily
PROPS
