#!/bin/bash
# Run by the build (generate-sources). Unpacks the AARs that Maven copied to target/aar-files: their classes
# go to target/classes (androidx.test's, test libraries, to target/test-classes), their resources to
# target/aar. Then Debian's aapt makes R, for the app and every AAR that has resources, and
# target/resources.ap_ from src/main/res and those resources.
set -e
cd "$(dirname "$0")"
mkdir -p target/aar target/classes target/test-classes target/generated-sources/r
args=(); pkgs=()
for f in target/aar-files/*.aar; do
    n=$(basename "$f" .aar); d=target/aar/$n
    if [ ! -f "$d/AndroidManifest.xml" ] || [ "$f" -nt "$d/AndroidManifest.xml" ]; then
        rm -rf "$d"; unzip -qo "$f" -d "$d"
        out=target/classes; [[ $n == monitor* || $n == espresso* ]] && out=target/test-classes
        # Debian's aapt knows <item type="id"> but not the newer <id> tag that some AARs use.
        [ -d "$d/res/values" ] && sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|' "$d"/res/values/*.xml
        for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
    fi
    # support-compat is there for its classes; its resources are androidx core's under older names.
    [ -d "$d/res" ] && [[ $n != support-compat* ]] || continue
    args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
    -F target/resources.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
# The first commit holds its own com.belvatia.hqb.Manifest (the permission names): keep that one.
rm -f target/generated-sources/r/com/belvatia/hqb/Manifest.java
