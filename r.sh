# Unpacks each AAR onto the class path and has aapt make R and the resource APK that Robolectric loads.
set -e
t=target
mkdir -p $t/aar $t/r
for f; do
d=$t/aar/${f##*/}
unzip -qo $f -d $d
unzip -qo $d/classes.jar -d $t/classes
[ -d $d/res ] && S="$S -S $d/res"
p=$p:$(grep -om1 'package="[^"]*' $d/AndroidManifest.xml | cut -c10-)
done
find $t/aar -path '*/res/values*.xml' | xargs sed -i 's/<id /<item type="id" /;s/ format="[^"]*" name="android:/ name="android:/'
aapt p -f -m --auto-add-overlay --extra-packages ${p#:} -M src/main/AndroidManifest.xml -S src/main/res $S -I /usr/share/android-framework-res/framework-res.apk -J $t/r -F $t/r.ap_
javac -d $t/classes $(find $t/r -name R.java)
