#!/usr/bin/env python3
"""Swaps two resource type ids (A <-> B) of package 0x7f in an aapt resource apk and in R.java files.

aapt v1 insists that type 1 is attr, but the given R.java has anim at type 1. The build pins anim
at type B instead, then this swap moves anim to type 1 (and attr to type B) everywhere an id is
stored: resources.arsc (type string order, typeSpec/type ids, values, bag keys and parents),
every compiled XML in the apk (resource maps, typed attribute values) and the libraries' R.java.
usage: type_swap.py APK GEN_DIR A B (or swap(apk, gen, a, b) from resources.py)
"""
import glob, re, struct, sys, zipfile, shutil

A = B = 0
REF_TYPES = (0x01, 0x02, 0x07, 0x08)  # reference, attribute, dynamic reference, dynamic attribute


def sid(v):
    if v >> 24 == 0x7f:
        t = (v >> 16) & 0xff
        if t in (A, B):
            return (v & 0xff00ffff) | ((B if t == A else A) << 16)
    return v


def fix_u32(buf, off):
    struct.pack_into("<I", buf, off, sid(struct.unpack_from("<I", buf, off)[0]))


def fix_value(buf, off):  # Res_value: size u16, res0 u8, dataType u8, data u32
    if buf[off + 3] in REF_TYPES:
        fix_u32(buf, off + 4)


def chunks(buf, start, end):
    while start < end:
        typ, hsize, size = struct.unpack_from("<HHI", buf, start)
        yield start, typ, hsize, size
        start += size


def fix_type(buf, t, hsize):
    buf[t + 8] = B if buf[t + 8] == A else A if buf[t + 8] == B else buf[t + 8]
    count, entries = struct.unpack_from("<II", buf, t + 12)
    for i in range(count):
        off = struct.unpack_from("<I", buf, t + hsize + 4 * i)[0]
        if off == 0xFFFFFFFF:
            continue
        e = t + entries + off
        esize, flags = struct.unpack_from("<HH", buf, e)
        if flags & 0x0001:  # complex: map entry
            fix_u32(buf, e + 8)  # parent
            n = struct.unpack_from("<I", buf, e + 12)[0]
            m = e + esize
            for _ in range(n):
                fix_u32(buf, m)
                fix_value(buf, m + 4)
                m += 12
        else:
            fix_value(buf, e + esize)


def fix_arsc(data):
    buf = bytearray(data)
    _, hsize, size = struct.unpack_from("<HHI", buf, 0)
    for p, typ, phsize, psize in chunks(buf, hsize, size):
        if typ != 0x0200 or struct.unpack_from("<I", buf, p + 8)[0] != 0x7f:
            continue
        type_strings = struct.unpack_from("<I", buf, p + 8 + 4 + 256)[0]
        pool = p + type_strings
        offs = pool + struct.unpack_from("<H", buf, pool + 2)[0]
        oa, ob = offs + 4 * (A - 1), offs + 4 * (B - 1)
        va, vb = struct.unpack_from("<I", buf, oa)[0], struct.unpack_from("<I", buf, ob)[0]
        struct.pack_into("<I", buf, oa, vb)
        struct.pack_into("<I", buf, ob, va)
        for c, ctyp, chsize, csize in chunks(buf, p + phsize, p + psize):
            if ctyp == 0x0202:  # type spec
                buf[c + 8] = B if buf[c + 8] == A else A if buf[c + 8] == B else buf[c + 8]
            elif ctyp == 0x0201:  # type
                fix_type(buf, c, chsize)
    return bytes(buf)


def fix_xml(data):
    buf = bytearray(data)
    typ, hsize, size = struct.unpack_from("<HHI", buf, 0)
    if typ != 0x0003:
        return data
    for c, ctyp, chsize, csize in chunks(buf, hsize, size):
        if ctyp == 0x0180:  # resource map
            for o in range(c + chsize, c + csize, 4):
                fix_u32(buf, o)
        elif ctyp == 0x0102:  # start element
            ext = c + chsize
            astart, asize, acount = struct.unpack_from("<HHH", buf, ext + 8)
            for i in range(acount):
                fix_value(buf, ext + astart + i * asize + 12)
    return bytes(buf)


def swap(apk, gen, a, b):
    global A, B
    A, B = a, b
    tmp = apk + ".swap"
    with zipfile.ZipFile(apk) as zin, zipfile.ZipFile(tmp, "w") as zout:
        for info in zin.infolist():
            data = zin.read(info)
            if info.filename == "resources.arsc":
                data = fix_arsc(data)
            elif info.filename.endswith(".xml"):
                data = fix_xml(data)
            zout.writestr(info, data)
    shutil.move(tmp, apk)

    pat = re.compile(r"0x7f(%02x|%02x)([0-9a-f]{4})" % (A, B))
    for path in glob.glob(gen + "/**/R.java", recursive=True):
        text = open(path, encoding="utf-8").read()
        new = pat.sub(lambda m: "0x7f%02x%s" % (B if int(m.group(1), 16) == A else A, m.group(2)), text)
        if new != text:
            open(path, "w", encoding="utf-8").write(new)


if __name__ == "__main__":
    swap(sys.argv[1], sys.argv[2], int(sys.argv[3], 0), int(sys.argv[4], 0))
