#!/usr/bin/env python3
"""Build step run by Maven (antrun, generate-sources) after the AARs are copied to target/aar-files;
its argument is the build folder (target by default), which stands for target below.

Unpacks each AAR: its classes.jar (and libs/*.jar) into target/classes (test-only
AARs into target/test-classes), its res/ into target/aar-res/<name> with the few edits that Debian's
aapt (v1) needs. Pins every resource that src/main/res defines to its id in the given R.java
(target/res-gen/values/public.xml; every R.id is declared there too), then compiles all resources
into target/resources.ap_ for Robolectric and writes the libraries' R classes. The given R.java stays
the app's R, so aapt's own copy of it is dropped.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

import type_swap

APP = "com.lantevan.aiot.hyper"
R_JAVA = "src/main/java/com/lantevan/aiot/hyper/R.java"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
NO_RES = ("material-",)  # material's resources do not compile with aapt v1; only its classes are used
VALUE_TYPES = ("color", "dimen", "string", "style")


def unpack(aar, name):
    folder = os.path.join(T, "aar", name)
    if not os.path.isdir(folder):
        with zipfile.ZipFile(aar) as z:
            z.extractall(folder)
    classes = os.path.join(T, "test-classes" if "/androidx/test/" in aar else "classes")
    for jar in [os.path.join(folder, "classes.jar")] + glob.glob(os.path.join(folder, "libs/*.jar")):
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes, [n for n in z.namelist() if not n.startswith("META-INF/")])
    manifest = open(os.path.join(folder, "AndroidManifest.xml"), encoding="utf-8").read()
    return folder, re.search(r'package="([^"]+)"', manifest).group(1)


def patched_res(folder, name):
    res = os.path.join(folder, "res")
    if not os.path.isdir(res) or name.startswith(NO_RES):
        return None
    out = os.path.join(T, "aar-res", name)
    shutil.rmtree(out, ignore_errors=True)
    shutil.copytree(res, out)
    for path in glob.glob(os.path.join(out, "values*/*.xml")):
        text = open(path, encoding="utf-8").read()
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r"<macro\b.*?(/>|</macro>)", "", text, flags=re.S)
        text = text.replace('<attr name="android:lStar"/>', "")
        open(path, "w", encoding="utf-8").write(text)
    return out


def given_ids():
    ids, kind = {}, None
    for line in open(R_JAVA, encoding="utf-8"):
        m = re.search(r"static final class (\w+)", line)
        if m:
            kind = m.group(1)
        m = re.search(r"public static int (\w+) = (\d+);", line)
        if m:
            ids.setdefault(kind, {})[m.group(1)] = int(m.group(2))
    return ids


def defined(res):
    names = {}
    for path in glob.glob(os.path.join(res, "values*/*.xml")):
        for kind, name in re.findall(r'<(\w+)\s+name="([^"]+)"', open(path, encoding="utf-8").read()):
            if kind in VALUE_TYPES:
                names.setdefault(kind, set()).add(name.replace(".", "_"))
    for path in glob.glob(os.path.join(res, "*/*")):
        kind = os.path.basename(os.path.dirname(path)).split("-")[0]
        if kind != "values":
            names.setdefault(kind, set()).add(os.path.basename(path).split(".")[0])
    return names


def pin():
    ids, names = given_ids(), defined("src/main/res")
    lines, missing = [], 0
    for kind, fields in ids.items():
        for field, value in fields.items():
            if kind == "id" or field in names.get(kind, ()):
                name = field.replace("_", ".") if kind == "style" else field
                if kind == "anim":  # aapt v1 keeps type 1 for attr: anim is built as type 2, swapped after
                    value = (value & 0xff00ffff) | 0x00020000
                lines.append('    <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, value))
            else:
                missing += 1
    os.makedirs(os.path.join(T, "res-gen/values"), exist_ok=True)
    with open(os.path.join(T, "res-gen/values/public.xml"), "w", encoding="utf-8") as f:
        f.write("<resources>\n" + "\n".join(lines) + "\n</resources>\n")
    with open(os.path.join(T, "res-gen/values/ids.xml"), "w", encoding="utf-8") as f:
        f.write("<resources>\n" + "".join('    <item type="id" name="%s"/>\n' % n for n in ids["id"]) + "</resources>\n")
    print("resources: %d pinned, %d names in R.java not defined in src/main/res" % (len(lines), missing))


def main():
    res_dirs, packages = [], []
    for aar in sorted(glob.glob(T + "/aar-files/**/*.aar", recursive=True)):
        if aar.endswith(".aar"):
            name = os.path.basename(aar)[:-4]
            folder, package = unpack(aar, name)
            res = patched_res(folder, name)
            if res:
                res_dirs += ["-S", res]
                packages.append(package)
    pin()
    gen = os.path.join(T, "generated-sources/aapt")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", "src/main/AndroidManifest.xml",
           "-S", "src/main/res", "-S", os.path.join(T, "res-gen")] + res_dirs + [
           "-I", FRAMEWORK, "-F", os.path.join(T, "resources.ap_"), "-J", gen,
           "--extra-packages", ":".join(sorted(set(packages)))]
    if os.path.isdir("src/main/assets"):
        cmd += ["-A", "src/main/assets"]
    subprocess.run(cmd, check=True)
    type_swap.swap(os.path.join(T, "resources.ap_"), gen, 1, 2)
    os.remove(os.path.join(gen, APP.replace(".", "/"), "R.java"))
    for path in glob.glob(gen + "/**/R.java", recursive=True):
        text = open(path, encoding="utf-8").read()
        m = re.search(r"public static final int ColorStateListItem_lStar\s*=\s*(\d+);", text)
        if m and "ColorStateListItem_android_lStar" not in text:
            text = text.replace(m.group(0), m.group(0) + "\n        public static final int "
                                "ColorStateListItem_android_lStar=" + m.group(1) + ";", 1)
            open(path, "w", encoding="utf-8").write(text)


if __name__ == "__main__":
    T = sys.argv[1] if len(sys.argv) > 1 else "target"
    main()
