#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): puts the classes of the AARs that Maven copied to
# target/aars onto the class path, makes R with Debian's aapt from src/main/res and the AARs'
# resources (and merges their assets with the app's), and writes Robolectric's test_config.properties.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target="$base/target"
work="$target/aar-unpacked"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$work"

res_args=()
packages=(com.calmeto)
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$work/$name"
    if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
        rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && unzip -qo "$aar")
        # androidx.test comes with Robolectric: test class path only
        out="$target/classes"
        case "$name" in androidx.test.*) out="$target/test-classes" ;; esac
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && (cd "$out" && unzip -qo "$jar" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ])
        done
        touch "$dir/.done"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

# the AARs' assets join the app's, as Android's build merges them (the app's own win)
assets="$target/merged-assets"
rm -rf "$assets" && mkdir -p "$assets"
for dir in "$work"/*/assets; do if [ -d "$dir" ]; then cp -r "$dir/." "$assets/"; fi; done
cp -r "$base/src/main/assets/." "$assets/"

mkdir -p "$target/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" \
    -A "$assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_" \
    --extra-packages "$extra"
# the tree holds its own com.prirolix.ischool.Manifest (the custom permission's name)
rm -f "$target/generated-sources/r/com/prirolix/ischool/Manifest.java"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$assets
android_custom_package=com.prirolix.ischool
PROPS
