#!/bin/bash
# Unpack AARs (classes -> class path, res -> aapt), generate R.java and a resource apk for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"; T=$PWD/target; FW=/usr/share/android-framework-res/framework-res.apk
res=(); pkgs=(); assets=()
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  mkdir -p "$out"
  for aar in "$T"/aar-$scope/*.aar; do
    [ -e "$aar" ] || continue
    d=${aar%.aar}; rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$aar")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$out" && jar xf "$j"); done
    [ $scope = test ] && continue   # test AARs (androidx.test:monitor ...) bring classes only
    # aapt 1 lacks aapt2's <id name="x"/> shorthand (savedstate >= 1.1, lifecycle >= 2.3)
    [ -d "$d/res" ] && { sed -i 's#<id name="\([^"]*\)"[^/]*/>#<item type="id" name="\1"/>#g' "$d"/res/values*/*.xml 2>/dev/null || true; res+=(-S "$d/res"); }
    [ -d "$d/assets" ] && assets+=(-A "$d/assets")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  done
done
[ -d src/main/assets ] && assets=(-A src/main/assets "${assets[@]}")
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -I "$FW" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" ${assets[@]+"${assets[@]}"} -J "$T/generated-sources/r" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" -F "$T/resources.ap_"
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
P
