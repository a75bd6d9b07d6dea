#!/usr/bin/env bash
# Build step run by Maven (generate-sources): gathers the sources that are in the build, unpacks the
# AAR dependencies for the class path and for aapt, and makes R.java and the resource package that
# Robolectric loads. Argument 1: the sources left out of the build (pom.xml's build.excluded).
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target=$root/target
framework=/usr/share/android-framework-res/framework-res.apk

# Sources: src/main/java and the stand-ins of stubs/, less the excluded list.
rm -rf "$target/src" "$target/gen" "$target/aar-x"
mkdir -p "$target/src" "$target/gen" "$target/classes" "$target/aar-x" "$target/test-config/com/android/tools"
cp -r "$root/src/main/java/." "$target/src/"
[ -d "$root/stubs/java" ] && cp -r "$root/stubs/java/." "$target/src/"
for excluded in ${1:-}; do
  rm -rf "${target:?}/src/$excluded"
done

# AARs: classes into target/classes, res/ and package names for aapt.
res_args=()
packages=()
for aar in "$target"/aar/*.aar; do
  [ -e "$aar" ] || continue
  dir=$target/aar-x/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes"
  if [ -d "$dir/res" ]; then
    # aapt v1 has no <id> tag in values.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res_args+=(-S "$dir/res")
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=()
[ ${#packages[@]} -gt 0 ] && extra=(--extra-packages "$(IFS=:; echo "${packages[*]}")")

aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" \
  -I "$framework" -J "$target/gen" -F "$target/resources.ap_" "${extra[@]}"

cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.dorvatra.app
PROPS
