#!/usr/bin/env bash
# Build step called by Maven: unpacks the AARs that maven-dependency-plugin copied into target/,
# puts their classes on the class path, and has Debian's aapt make R and target/resources.ap_.
#   build/aapt.sh        main AARs -> target/classes, R, resources.ap_
#   build/aapt.sh test   test AARs -> target/test-classes
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target

unpack() { # $1 AAR folder, $2 where the classes go, $3 where the AAR is unpacked, $4 files left out
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    local dir=$3/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -qo "$jar" -d "$2" -x "${4:-none}" 2>/dev/null || [ $? = 11 ]; fi
    done
  done
}

if [ "${1:-}" = test ]; then
    # their Kotlin metadata is newer than this build's kotlinc reads
  unpack "$T/aar-test" "$T/test-classes" "$T/aars-test" 'META-INF/*.kotlin_module'
  exit 0
fi

mkdir -p "$T/classes"
unpack "$T/aar-main" "$T/classes" "$T/aars"

# aapt 10 reads no aapt2-only syntax: <id name="x"/>, format= on android: attributes.
S_ARGS=(-S "$PWD/src/main/res")
PKGS=com.sytaZo.iHpm.TSOe.gLL
for dir in "$T"/aars/*/; do
  [ -d "$dir/res" ] || continue
  find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
    -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]+") format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*" (name="android:[^"]+")#<attr \1#g' {} +
  S_ARGS+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -s "$dir/R.txt" ] && [ "$pkg" != androidx.cardview ]; then PKGS="$PKGS:$pkg"; fi
done

# Every id named anywhere is declared up front, so an id used before its definition resolves.
IDS=$T/aapt-ids/res/values
mkdir -p "$IDS"
{
  echo '<resources>'
  grep -rhoE '@\+?id/[A-Za-z0-9_]+' "$PWD/src/main/res" "$T"/aars/*/res 2>/dev/null \
    | sed -E 's#@\+?id/##' | sort -u | sed 's#.*#<item type="id" name="&"/>#'
  echo '</resources>'
} > "$IDS/ids.xml"

mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$PWD/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${S_ARGS[@]}" -S "$T/aapt-ids/res" --extra-packages "$PKGS" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
