#!/usr/bin/env bash
# Links src/main/res with every unpacked AAR's res/ through Debian's aapt and writes R for the app and each library package.
# Usage: aapt.sh <module dir>   (run by the app module in generate-sources)
set -euo pipefail
app="$1"; root="$app/.."; aars="$root/android-libs/target/aars"; out="$app/target"
fw=/usr/share/android-framework-res/framework-res.apk
res_args=(); pkgs=()
for d in "$aars"/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt2-only forms that aapt 10 does not read
    find "$d/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
      -e '/<attr (format="float" )?name="android:lStar"\/>/d'
    find "$d/res" -path '*/layout*/*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
    res_args+=(-S "$d/res")
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
# R packages that the code imports and that the tree does not hold as files
pkgs+=(com.velmetix.egm_editor com.elnerex.gallery com.welvilio.face.develop com.dordeno.moblie.component.feedback
  com.welvilio.face.base com.xy.googlepaylib com.dordeno.jallarix.component.timeline com.xiaojinzi.develop
  com.elnerex.mobile.h5core com.elnerex.mediasourcelib com.elnerex.component.permission com.dordeno.mobile.component.push.base)
# ui-kit: the image view component reads its own package's R (same package, no import)
pkgs+=(com.dordeno.mobile.component.imageview)
# gallery screen: its R is read in its own package
pkgs+=(com.velmetix.egm_gallery)
mkdir -p "$out/generated-sources/r" "$out/res-out"
# src/test/res: the settings' test values for the Robolectric runs (the first -S wins)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -v '^com.velmetix.egm_home$' | paste -sd: -)
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/test/res" -S "$root/src/main/res" "${res_args[@]}" \
  -I "$fw" -J "$out/generated-sources/r" -F "$out/resources.ap_" --extra-packages "$extra"
# android:lStar (API 31) is unknown to framework-res 29: core reads its index, so point it at core's own lStar
grep -rl 'ColorStateListItem_lStar' "$out/generated-sources/r" | xargs -r perl -0pi -e \
  's/(public static int ColorStateListItem_lStar\s*=\s*(\d+);)/$1\n        public static int ColorStateListItem_android_lStar = $2;/'
