# Called by the build with every AAR: puts their classes into target/classes and makes R with aapt.
set -e
rm -rf target/aar target/r
mkdir -p target/aar target/r target/classes
res="" packages=""
for aar in "$@"; do
    dir=target/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d target/classes -x 'META-INF/*'
    [ ! -d "$dir/res" ] || res="$res -S $dir/res"
    [ ! -s "$dir/R.txt" ] || packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J target/r \
    --extra-packages "${packages#:}" -F target/app.ap_
javac -nowarn -d target/classes $(find target/r -name R.java)
