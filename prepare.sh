# Called by Maven (generate-sources): unpacks the AARs, makes R with aapt and builds the native
# filter library of the photo-filter stand-in. $1 is the JDK's home.
set -e
cd target
mkdir -p gen lib classes
packages=() res=()
for aar in dependency/*.aar; do
  dir=${aar%.aar}
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" -M ../src/main/AndroidManifest.xml \
  -S ../src/main/res "${res[@]}" -A ../src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J gen -F resources.ap_
gcc -shared -fPIC -O2 -I"$1/include" -I"$1/include/linux" -o lib/libNativeImageProcessor.so \
  ../stubs/com/zomato/photofilters/imageprocessors/NativeImageProcessor.c
