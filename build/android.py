#!/usr/bin/env python3
"""Android steps of the Maven build (generate-sources), with Debian's aapt/aapt2:
unpacks each AAR's classes into target/classes, links src/main/res with the libraries' resources
into target/aapt/resources.ap_, writes R.java for the app and each library, and the
test_config.properties through which Robolectric finds the manifest, resources and assets.
Argument: the android-all jar, whose android.R$attr gives the ids of attrs newer than API 29."""
import os, re, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
AARS, OUT, CLASSES = os.path.join(T, "aars"), os.path.join(T, "aapt"), os.path.join(T, "classes")
RDIR = os.path.join(T, "generated-sources", "r")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
PACKAGE = "com.selmerel.android"
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
# android: attrs that AAR resources use and API 29's framework-res lacks
NEWER_ATTRS = ["lStar"]
# Sticky headers 0.4.3 was built against the support library: its references are mapped to androidx.
REMAP = {b"android/support/v7/widget/RecyclerView": b"androidx/recyclerview/widget/RecyclerView",
         b"android/support/v7/widget/LinearLayoutManager": b"androidx/recyclerview/widget/LinearLayoutManager",
         b"android/support/v4/util/LongSparseArray": b"androidx/collection/LongSparseArray"}


def run(*cmd):
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.exit("failed: %s\n%s%s" % (" ".join(cmd), r.stdout, r.stderr))
    return r.stdout


def remap_class(data):
    # Rewrites CONSTANT_Utf8 entries of a class file (names and descriptors) by prefix.
    count = int.from_bytes(data[8:10], "big")
    out, i, k = bytearray(data[:10]), 10, 1
    while k < count:
        tag = data[i]
        if tag == 1:
            n = int.from_bytes(data[i + 1:i + 3], "big")
            s = data[i + 3:i + 3 + n]
            for old, new in REMAP.items():
                s = s.replace(old, new)
            out += bytes([1]) + len(s).to_bytes(2, "big") + s
            i += 3 + n
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}[tag]
            out += data[i:i + size]
            i += size
        k += 2 if tag in (5, 6) else 1
    return bytes(out + data[i:])


def unpack_classes(aar, stamp):
    with zipfile.ZipFile(aar) as z:
        jars = [n for n in z.namelist() if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]
        for name in jars:
            with z.open(name) as f, zipfile.ZipFile(f) as j:
                for e in j.infolist():
                    if e.is_dir() or e.filename.startswith("META-INF/") and not e.filename.endswith(".kotlin_module"):
                        continue
                    data = j.read(e)
                    if e.filename.endswith(".class") and b"android/support/" in data:
                        data = remap_class(data)
                    path = os.path.join(CLASSES, e.filename)
                    os.makedirs(os.path.dirname(path), exist_ok=True)
                    with open(path, "wb") as o:
                        o.write(data)
    open(stamp, "w").close()


def extra_attrs_apk(android_all):
    apk = os.path.join(OUT, "newer-attrs.apk")
    if os.path.exists(apk):
        return apk
    ids = dict(re.findall(r"int (\w+) = (\d+);", run("javap", "-constants", "-cp", android_all, "android.R$attr")))
    d = os.path.join(OUT, "newer-attrs")
    os.makedirs(os.path.join(d, "res", "values"), exist_ok=True)
    with open(os.path.join(d, "AndroidManifest.xml"), "w") as f:
        f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    with open(os.path.join(d, "res", "values", "attrs.xml"), "w") as f:
        f.write("<resources>\n%s</resources>\n" % "".join(
            '<attr name="%s" format="string|float|integer|boolean|reference"/>\n<public type="attr" name="%s" id="0x%08x"/>\n'
            % (a, a, int(ids[a])) for a in NEWER_ATTRS))
    run("aapt", "package", "-x", "-f", "-M", os.path.join(d, "AndroidManifest.xml"), "-S", os.path.join(d, "res"),
        "-I", FRAMEWORK, "-F", apk)
    return apk


def symbols(path):
    table = {}
    for line in open(path):
        kind, typ, name, value = line.rstrip("\n").split(" ", 3)
        table[(typ, name)] = (kind, value)
    return table


def write_r(package, entries, final):
    by_type = {}
    for (typ, name), (kind, value) in entries:
        by_type.setdefault(typ, []).append((name, kind, value))
    mod = "public static final" if final else "public static"
    body = []
    for typ in sorted(by_type):
        body.append("  public static final class %s {\n" % typ)
        for name, kind, value in by_type[typ]:
            if kind == "int[]":
                body.append("    %s int[] %s = %s;\n" % (mod, name, value))
            else:
                body.append("    %s int %s = %s;\n" % (mod, name, value))
        body.append("  }\n")
    d = os.path.join(RDIR, *package.split("."))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "R.java"), "w") as f:
        f.write("package %s;\n\npublic final class R {\n%s}\n" % (package, "".join(body)))


def main():
    android_all = sys.argv[1]
    os.makedirs(os.path.join(OUT, "libs"), exist_ok=True)
    libs = []
    for name in sorted(os.listdir(AARS)):
        aar, base = os.path.join(AARS, name), os.path.join(OUT, "libs", name[:-4])
        if not os.path.exists(base + ".classes"):
            unpack_classes(aar, base + ".classes")
        if not os.path.exists(base + ".unpacked"):
            with zipfile.ZipFile(aar) as z:
                z.extractall(base, [n for n in z.namelist() if n.startswith("res/") or n in ("R.txt", "AndroidManifest.xml")])
            if os.path.isdir(os.path.join(base, "res")):
                run("aapt2", "compile", "--dir", os.path.join(base, "res"), "-o", base + ".zip")
            open(base + ".unpacked", "w").close()
        manifest = os.path.join(base, "AndroidManifest.xml")
        package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1) if os.path.exists(manifest) else None
        libs.append((base, package))
    app = os.path.join(OUT, "app.zip")
    if os.path.exists(app):
        os.remove(app)
    run("aapt2", "compile", "--dir", os.path.join(ROOT, "src", "main", "res"), "-o", app)
    cmd = ["aapt2", "link", "--auto-add-overlay", "-I", FRAMEWORK, "-I", extra_attrs_apk(android_all),
           "--manifest", MANIFEST, "--java", RDIR, "--output-text-symbols", os.path.join(OUT, "R.txt"),
           "-o", os.path.join(OUT, "resources.ap_"), "--min-sdk-version", "24", "--target-sdk-version", "34"]
    for base, _ in libs:
        if os.path.exists(base + ".zip"):
            cmd += ["-R", base + ".zip"]
    # The assets go into the resource apk too: Robolectric's AssetManager reads them from there.
    if os.path.isdir(os.path.join(ROOT, "src", "main", "assets")):
        cmd += ["-A", os.path.join(ROOT, "src", "main", "assets")]
    run(*cmd + ["-R", app])
    table = symbols(os.path.join(OUT, "R.txt"))
    merged = {}
    for base, package in libs:
        rtxt = os.path.join(base, "R.txt")
        if package and package != PACKAGE and os.path.exists(rtxt):
            for key in symbols(rtxt):
                if key in table:
                    merged.setdefault(package, {})[key] = table[key]
    for package, entries in merged.items():
        write_r(package, sorted(entries.items()), False)
    config = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\nandroid_custom_package=%s\n"
                % (MANIFEST, os.path.join(OUT, "resources.ap_"), os.path.join(ROOT, "src", "main", "assets"), PACKAGE))


main()
