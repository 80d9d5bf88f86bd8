# Stand-in for the shop's backend: writes the placeholder images of the stand-in server
# (stubs/server/data/images), one solid 64x64 colour each. Run: python3 make_images.py
import os, struct, zlib
COLOURS = {"red": (220, 50, 50), "orange": (240, 140, 30), "yellow": (240, 210, 40), "green": (60, 170, 70),
           "teal": (30, 150, 140), "cyan": (60, 200, 230), "blue": (50, 100, 220), "navy": (30, 40, 120),
           "purple": (140, 60, 190), "pink": (240, 120, 170), "brown": (140, 90, 50), "grey": (128, 128, 128),
           "lime": (160, 220, 60), "gold": (200, 160, 40), "maroon": (120, 20, 40), "black": (40, 40, 40)}
def chunk(kind, data):
    return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xffffffff)
out = os.path.join(os.path.dirname(os.path.abspath(__file__)), "data", "images")
os.makedirs(out, exist_ok=True)
for name, rgb in COLOURS.items():
    raw = (b"\0" + bytes(rgb) * 64) * 64
    png = b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", 64, 64, 8, 2, 0, 0, 0)) \
        + chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b"")
    with open(os.path.join(out, name + ".png"), "wb") as f:
        f.write(png)
