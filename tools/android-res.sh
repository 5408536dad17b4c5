#!/usr/bin/env bash
# Android side of the Maven build. pom.xml runs it (maven-antrun-plugin, phase generate-sources,
# after maven-dependency-plugin copied the AARs) as
#   bash tools/android-res.sh <basedir> <build-dir>
# It
#  1. installs Debian's aapt, android-framework-res and unzip when they are missing (root or sudo);
#  2. unzips every AAR in <build-dir>/aar/{main,test}/*.aar into a folder of its own;
#  3. puts each AAR's classes.jar (and libs/*.jar) on the classpath by extracting it into
#     <build-dir>/classes (compile scope: javac and the tests see it) or <build-dir>/test-classes
#     (test scope, e.g. Robolectric's androidx.test:monitor);
#  4. runs aapt once over the app's res and every AAR's res: R.java for the app package and, with
#     --extra-packages, for each library package (library code reads its own R), and the resource
#     APK that Robolectric loads in binary-resources mode (<build-dir>/android/resources.apk).
set -euo pipefail

base=$1
build=$2

framework=/usr/share/android-framework-res/framework-res.apk
manifest=$base/src/main/AndroidManifest.xml
app_res=$base/src/main/res
aar_dir=$build/aar
gen=$build/android
r_dir=$build/generated-sources/r

log() { echo "[android-res] $*"; }

# ---- 1. tools ---------------------------------------------------------------------------------
need=()
command -v aapt >/dev/null 2>&1 || need+=(aapt)
[ -f "$framework" ] || need+=(android-framework-res)
command -v unzip >/dev/null 2>&1 || need+=(unzip)
if [ ${#need[@]} -gt 0 ]; then
  sudo=
  if [ "$(id -u)" != 0 ]; then
    command -v sudo >/dev/null 2>&1 || { echo "[android-res] need root or sudo to apt-get install ${need[*]}" >&2; exit 1; }
    sudo="sudo -n"
  fi
  log "installing ${need[*]} with apt-get"
  export DEBIAN_FRONTEND=noninteractive
  # a new machine may have no package lists yet: update only when the first try fails
  if ! $sudo apt-get install -y -q --no-install-recommends "${need[@]}" >/dev/null 2>&1; then
    $sudo apt-get update -q >/dev/null
    $sudo apt-get install -y -q --no-install-recommends "${need[@]}" >/dev/null
  fi
fi

# ---- 2 + 3. AARs -------------------------------------------------------------------------------
# unpack_aars <main|test> <classes-dir>
unpack_aars() {
  local scope=$1 classes=$2 aar name dir jar
  [ -d "$aar_dir/$scope" ] || return 0
  mkdir -p "$classes"
  for aar in "$aar_dir/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$aar_dir/$scope/$name
    if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
      rm -rf "$dir"
      mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      touch "$dir/.unpacked"
    fi
    if [ ! -f "$classes/.aar-$name" ] || [ "$dir/.unpacked" -nt "$classes/.aar-$name" ]; then
      for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'
      done
      touch "$classes/.aar-$name"
    fi
  done
}
unpack_aars main "$build/classes"
unpack_aars test "$build/test-classes"

# ---- 4. aapt -------------------------------------------------------------------------------------
# aapt 1 takes the FIRST -S that defines a resource, so the app's res goes first (it can override
# a library's value); between libraries the order is alphabetical by group.artifact.
res_args=(-S "$app_res")
packages=()
for dir in "$aar_dir"/main/*/; do
  dir=${dir%/}
  [ -f "$dir/AndroidManifest.xml" ] || continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
# the SDK part of the app reads its own R (com.talvator.smart.sdk.R) from the same resources
packages+=(com.talvator.smart.sdk)
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

stamp=$gen/.aapt-stamp
if [ -f "$stamp" ] && [ -f "$gen/resources.apk" ] \
   && [ -z "$(find "$0" "$manifest" "$app_res" "$aar_dir/main" -newer "$stamp" -print -quit)" ]; then
  log "resources up to date"
  exit 0
fi

rm -rf "$r_dir"
mkdir -p "$r_dir" "$gen"
log "aapt: $(( ${#res_args[@]} / 2 )) res folders; R classes for the app and $extra"
aapt package -f -m --auto-add-overlay \
  -M "$manifest" \
  -I "$framework" \
  "${res_args[@]}" \
  --extra-packages "$extra" \
  -J "$r_dir" \
  -F "$gen/resources.apk"
touch "$stamp"
