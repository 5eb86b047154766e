#!/usr/bin/env python3
"""Recomputes the build's file set: every source file that compiles, with all it uses, is in;
the rest is excluded in pom.xml and listed in README.md under "Out of the build".
Run from the project root after `mvn -q generate-sources` (and, for gaps.py and this, the class path:
`mvn -q dependency:build-classpath -DincludeScope=compile -Dmdep.outputFile=target/gaps-classpath.txt`):
python3 .ci/fileset.py"""
import collections, fnmatch, glob, os, re, subprocess

ROOTS = ['src/main/java/', 'stubs/']
TABLES = re.compile(r'(^|/)R\$')   # released R tables (GUIDE.md)
M2 = os.path.expanduser('~/.m2/repository/')
CP = open('target/gaps-classpath.txt').read().strip() if os.path.exists('target/gaps-classpath.txt') else ':'.join([M2 + 'org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar',
               M2 + 'com/nineoldandroids/library/2.4.0/library-2.4.0.jar'])


def rel(path):
    return next(path[len(r):] for r in ROOTS if path.startswith(r))


def javac(files, sourcepath):
    open('target/fileset-files.txt', 'w').write('\n'.join(files))
    out = subprocess.run(['javac', '-J-Xmx4g', '-nowarn', '-Xmaxerrs', '1000000', '-proc:none',
                          '-encoding', 'UTF-8', '-implicit:none', '-sourcepath', sourcepath,
                          '-d', 'target/fileset-out', '-cp', CP, '@target/fileset-files.txt'],
                         capture_output=True, text=True).stderr
    return set(re.findall(r'^(\S+\.java):\d+: error', out, re.M))


kept = re.findall(r'^- (\S+\.java):', open('README.md').read().split('<!-- kept out: begin -->')[1]
                  .split('<!-- kept out: end -->')[0], re.M)   # kept out by hand, with why
srcs = [f for r in ROOTS for f in glob.glob(r + '**/*.java', recursive=True) if not TABLES.search(rel(f))]
kept_out = [f for f in srcs if any(fnmatch.fnmatch(rel(f), k) for k in kept)]
srcs = [f for f in srcs if f not in kept_out]
gen = glob.glob('target/generated-sources/r/**/*.java', recursive=True)
os.makedirs('target/empty', exist_ok=True)
bad = javac(srcs + gen, 'target/empty')      # files with errors of their own or from what they use
inside = [f for f in srcs if f not in bad]
while True:                                  # drop what uses a dropped file, until the rest compiles
    bad = javac(inside + gen, 'target/empty')
    if not bad:
        break
    if not bad & set(inside):
        raise SystemExit('errors outside the project\'s sources: ' + ' '.join(sorted(bad)))
    inside = [f for f in inside if f not in bad]

# tests whose subject is out of the build wait with it (kept out of testCompile)
test_out = []
if os.path.exists('target/test-classpath.txt'):
    subprocess.run(['rm', '-rf', 'target/fileset-out'])
    javac(inside + gen, 'target/empty')
    tests = glob.glob('src/test/java/**/*.java', recursive=True)
    CP = 'target/fileset-out:' + open('target/test-classpath.txt').read().strip()
    while tests:
        bad = javac(tests, 'target/empty')
        if not bad:
            break
        test_out += sorted(bad)
        tests = [t for t in tests if t not in bad]

inset = set(inside)
by_dir = collections.defaultdict(list)
for f in srcs:
    by_dir[os.path.dirname(rel(f))].append(f)
excludes = []
for d in sorted(by_dir):
    out = sorted(rel(f) for f in by_dir[d] if f not in inset)
    if out:
        excludes += [d + '/*.java'] if len(out) == len(by_dir[d]) else out

pom_lines = [f'            <exclude>{e}</exclude>' for e in excludes]
readme = [f'- {e}' for e in excludes]
pom_lines.append('            <!-- kept out by hand (README.md) -->')
pom_lines += [f'            <exclude>{rel(f)}</exclude>' for f in kept_out]


def splice(path, begin, end, body):
    text = open(path).read()
    i, j = text.index(begin) + len(begin), text.index(end)
    open(path, 'w').write(text[:i] + '\n' + '\n'.join(body) + '\n' + text[j:])


splice('pom.xml', '<!-- OUT OF THE BUILD: begin -->', '            <!-- OUT OF THE BUILD: end -->', pom_lines)
splice('pom.xml', '<!-- TESTS WAITING: begin -->', '            <!-- TESTS WAITING: end -->',
       [f'            <testExclude>{t[len("src/test/java/"):]}</testExclude>' for t in test_out])
splice('README.md', '<!-- out: begin -->', '<!-- out: end -->', readme + [''])
print(f'{len(inside)} files in the build, {len(srcs) - len(inside)} out; tests waiting: {len(test_out)}')
