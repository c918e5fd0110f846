#!/bin/sh
# Run by Maven (exec-maven-plugin, phase generate-sources) from the project's base directory,
# after maven-dependency-plugin copied the AARs to target/aar/compile and target/aar/test
# (the test ones are Robolectric's androidx.test:monitor and espresso-idling-resource).
#  1. unpacks each AAR and puts its classes.jar (and libs/*.jar) into target/classes or target/test-classes;
#     an apklib (copied there too) is unpacked the same way, and its src/ goes to target/generated-sources/apklib;
#  2. runs aapt over src/main/res and every AAR's (and apklib's) res: R.java for the app package and for every
#     library package (the library classes use their own R at run time), and target/resources.ap_;
#  3. writes com/android/tools/test_config.properties, which makes Robolectric use that resource apk.
set -eu
T=$PWD/target
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK_RES" ]; then
  echo "prepare-android.sh: needs aapt and $FRAMEWORK_RES: apt-get install -y aapt android-framework-res" >&2
  exit 1
fi

# unzip is much faster than one JVM per archive; the JDK's jar works too
if command -v unzip >/dev/null; then extract() { unzip -qo "$1"; }; else extract() { jar xf "$1"; }; fi

APKLIB_SRC=$T/generated-sources/apklib  # a source root (build-helper) for the apklibs' Java sources
rm -rf "$APKLIB_SRC" && mkdir -p "$APKLIB_SRC"
unpack() { # $1: folder with *.aar and *.apklib, $2: class output folder
  mkdir -p "$2"
  for lib in "$1"/*.aar "$1"/*.apklib; do
    [ -e "$lib" ] || continue
    d=${lib%.*}
    rm -rf "$d" && mkdir -p "$d" && (cd "$d" && extract "$lib")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$j" ]; then (cd "$2" && extract "$j"); fi
    done
    # an apklib carries Java sources, not classes: javac compiles them with the app
    if [ -d "$d/src" ]; then cp -R "$d/src/." "$APKLIB_SRC/"; fi
  done
}
unpack "$T/aar/compile" "$T/classes"
unpack "$T/aar/test" "$T/test-classes"

manifest_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }
set --  # the library -S arguments, built space-safe in "$@"
packages=""
for d in "$T"/aar/compile/*/; do
  own_res=$(ls -A "$d/res" 2>/dev/null || true)
  if [ -n "$own_res" ]; then set -- "$@" -S "$d/res"; fi
  # an R class for each library with resources, its own or (listed in R.txt) its dependencies'
  if [ -n "$own_res" ] || [ -s "$d/R.txt" ]; then
    packages="$packages:$(manifest_package "$d/AndroidManifest.xml")"
  fi
done
if [ -d src/main/assets ]; then set -- "$@" -A src/main/assets; fi
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "$@" \
  -I "$FRAMEWORK_RES" \
  -J "$T/generated-sources/r" --extra-packages "${packages#:}" \
  -F "$T/resources.ap_"
# the tree already holds the Manifest class that aapt makes for the app's <permission>
rm -f "$T/generated-sources/r/com/app/pinealgland/Manifest.java"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
PROPS
