#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar, puts their classes on the
# class paths, compiles the app's and the libraries' resources with Debian's aapt (R for the app
# and for every library package with resources) and tells Robolectric where the result lies.
set -euo pipefail
root=$(pwd)
t=$root/target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/aars" "$t/assets" "$t/generated-sources/r"
mkdir -p "$t/aars" "$t/assets" "$t/generated-sources/r" "$t/classes" "$t/test-classes/com/android/tools"

res_args=(-S "$root/src/main/res")
packages=()
for scope in main test; do
  out=$t/classes; [ $scope = test ] && out=$t/test-classes
  for aar in "$t/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    d=$t/aars/$(basename "$aar" .aar)
    mkdir -p "$d"
    (cd "$d" && jar xf "$aar")
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd "$out" && jar xf "$j" && rm -rf META-INF/MANIFEST.MF)
    done
    [ $scope = main ] || continue
    [ -d "$d/assets" ] && cp -r "$d/assets/." "$t/assets/"
    if [ -s "$d/R.txt" ] && [ -d "$d/res" ]; then
      res_args+=(-S "$d/res")
      packages+=("$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
  done
done

extra=$(IFS=:; echo "${packages[*]}")
if ! aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -I "$framework" \
    "${res_args[@]}" -A "$t/assets" --extra-packages "$extra" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_" > "$t/aapt.log" 2>&1; then
  cat "$t/aapt.log" >&2
  exit 1
fi

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.dalsania.newHampshireCovidApp
PROPS
