#!/usr/bin/env python3
"""Finds which source files compile: compiles all of src/main/java with stubs/ and the generated
sources, leaves out every file that javac reports an error in, and repeats until the rest compiles.
Prints the files that the pom's excludes list holds and should not (they compile now) and the ones
it lacks (they fail now); with --write it rewrites the list in pom.xml.
Needs a prepared target/ (mvn -q generate-sources) and the local Maven repository.
--why FILE (a path under src/main/java) follows FILE's errors down to the files whose own errors
keep it out, and prints those.
Usage: python3 .ci/excludes.py [--write] [--show TEXT] [--why FILE]"""
import os, re, subprocess, sys, tempfile

os.chdir(os.path.dirname(os.path.abspath(__file__)) + "/..")
MAIN = "src/main/java"
ROOTS = [MAIN, "stubs", "target/generated-sources/r", "target/generated-sources/apklib"]
MARK_START, MARK_END = "<excludes>\n", "          </excludes>"


def classpath():
    out = tempfile.mktemp()
    subprocess.run(["mvn", "-q", "-o", "dependency:build-classpath", "-Dmdep.includeScope=compile",
                    "-Dmdep.outputFile=" + out], check=True, stdout=subprocess.DEVNULL)
    jars = [j for j in open(out).read().strip().split(":") if j.endswith(".jar")]
    return ":".join(jars + ["target/classes"])


def sources():
    files = []
    for root in ROOTS:
        for d, _, names in os.walk(root):
            files += [os.path.join(d, n) for n in names if n.endswith(".java")]
    return sorted(files)


def replaced_by_stubs(files):
    """src/main/java files whose class a stand-in in stubs/ replaces (same package and name)."""
    out = set()
    for f in files:
        if f.startswith("stubs/"):
            pkg = re.search(r"^package\s+([\w.]+);", open(f, encoding="utf-8").read(), re.M)
            if pkg:
                out.add(os.path.join(MAIN, pkg.group(1).replace(".", "/"), os.path.basename(f)))
    return out & set(files)


def compile_errors(files, cp):
    with tempfile.TemporaryDirectory() as out:
        args = os.path.join(out, "args")
        with open(args, "w") as f:
            f.write("\n".join('"%s"' % s for s in files))
        r = subprocess.run(["javac", "-J-Xmx3g", "--release", "8", "-proc:none", "-implicit:none",
                            "-nowarn", "-encoding", "UTF-8", "-Xmaxerrs", "100000", "-XDshould-stop.ifError=FLOW",
                            "-sourcepath", "",
                            "-cp", cp, "-d", out, "@" + args], capture_output=True, text=True)
    text = r.stdout + r.stderr
    bad = set(re.findall(r"^(\S+\.java):\d+: error:", text, re.M))
    return bad, text


def pom_excludes():
    pom = open("pom.xml").read()
    return {e.replace("??", "$$") for e in re.findall(r"<exclude>(.*?)</exclude>", pom)}


def why(start, first, files):
    by_name = {}
    for f in files:
        by_name.setdefault(os.path.basename(f)[:-5], []).append(f)
    seen, todo = set(), [start]
    while todo:
        f = todo.pop()
        if f in seen or f not in first:
            continue
        seen.add(f)
        names = set(re.findall(r"symbol:\s+(?:class|variable|interface) (\w+)", first[f]))
        names |= set(re.findall(r"\b([A-Z]\w+) cannot be", first[f]))
        deps = [d for n in names for d in by_name.get(n, []) if d in first and d != f]
        if deps:
            todo += deps
        else:
            print(first[f])


def main():
    cp = classpath()
    files = sources()
    out = replaced_by_stubs(files)
    log = ""
    first = {}  # file -> the errors of the round that left it out
    while True:
        bad, text = compile_errors([f for f in files if f not in out], cp)
        if not bad:
            break
        log += text
        for m in re.finditer(r"^(\S+\.java):\d+: error: .*\n(?:(?!\S+\.java:\d+: error:).*\n)*", text, re.M):
            if m.group(1) not in out:
                first[m.group(1)] = first.get(m.group(1), "") + m.group(0)
        nonmain = [b for b in bad if not b.startswith(MAIN + "/")]
        if nonmain:
            sys.exit("errors outside src/main/java:\n" + text[:5000])
        out |= bad
        print("left out %d so far" % len(out), file=sys.stderr)
    now = {f[len(MAIN) + 1:] for f in out}
    old = pom_excludes()
    print("compiles: %d of %d files in %s; left out: %d" % (
        sum(1 for f in files if f.startswith(MAIN + "/")) - len(now),
        sum(1 for f in files if f.startswith(MAIN + "/")), MAIN, len(now)))
    print("newly compiling (can leave the list): %d" % len(old - now))
    for f in sorted(now - old):
        print("FAILS NOW (not on the list): " + f)
    if "--show" in sys.argv:
        pat = sys.argv[sys.argv.index("--show") + 1]
        print("\n".join(l for l in log.splitlines() if pat in l))
    if "--why" in sys.argv:
        why(MAIN + "/" + sys.argv[sys.argv.index("--why") + 1], first, files)
    if "--write" in sys.argv:
        pom = open("pom.xml").read()
        a = pom.index(MARK_START) + len(MARK_START)
        b = pom.index(MARK_END, a)
        # Maven reads "$$" in the pom as "$": "??" stands for it
        body = "".join("            <exclude>%s</exclude>\n" % f.replace("$$", "??") for f in sorted(now))
        open("pom.xml", "w").write(pom[:a] + body + pom[b:])


main()
