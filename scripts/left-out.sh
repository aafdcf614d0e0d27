#!/bin/bash
# Recomputes the left-out list. Usage: scripts/left-out.sh (after `mvn -q generate-sources`, which
# fills target/classes with the AARs' classes and target/generated-sources/r with R).
# Compiles src/main/java (+ generated R + stubs/android) with javac, drops the files with errors and
# repeats to a fixed point; prints the files (relative to src/main/java) that don't compile. With
# WRITE=1 it also rewrites the pom's <excludes> and the README's "Left out for now" list.
set -u
cd "$(dirname "$0")/.."
T=$(mktemp -d)
if [ ! -s target/cpj.txt ] || [ pom.xml -nt target/cpj.txt ]; then
  mvn -q dependency:build-classpath -Dmdep.outputFile=$T/cp.txt -Dmdep.includeScope=compile >/dev/null 2>&1
  tr ':' '\n' < $T/cp.txt | grep -v '\.aar$' | paste -sd: > target/cpj.txt
fi
CP=target/classes:$(cat target/cpj.txt)
find src/main/java -name '*.java' | sort > $T/cur.txt
extra=$(find target/generated-sources/r stubs/android -name '*.java' 2>/dev/null)
: > $T/bad.txt
for i in $(seq 1 60); do
  rm -rf $T/out; mkdir -p $T/out
  javac -nowarn -encoding UTF-8 -processorpath $HOME/.m2/repository/org/projectlombok/lombok/1.18.30/lombok-1.18.30.jar -implicit:none -Xmaxerrs 1000000 -d $T/out -cp "$CP" $(cat $T/cur.txt) $extra > $T/javac.log 2>&1
  grep -oP '^src/main/java/[^:]+\.java(?=:[0-9]+: error)' $T/javac.log | sort -u > $T/newbad.txt
  n=$(wc -l < $T/newbad.txt)
  echo "round $i: $(wc -l < $T/cur.txt) files, $n with errors, $(grep -c ': error' $T/javac.log) errors" >&2
  grep ': error' $T/javac.log | grep -v '^src/main/java/' | head -5 >&2
  [ "$n" = 0 ] && break
  cat $T/newbad.txt >> $T/bad.txt
  comm -23 $T/cur.txt <(sort -u $T/bad.txt) > $T/cur2.txt; mv $T/cur2.txt $T/cur.txt
done
sort -u $T/bad.txt | sed 's|^src/main/java/||' > $T/left.txt
if [ "${WRITE:-0}" = 1 ]; then
python3 - "$T/left.txt" <<'PY'
import collections,re,sys
left=[l.strip() for l in open(sys.argv[1]) if l.strip()]
pom=open('pom.xml').read()
block=''.join('            <exclude>%s</exclude>\n'%p for p in left)
start=pom.index('          <excludes>\n')+len('          <excludes>\n')
end=pom.index('          </excludes>')
open('pom.xml','w').write(pom[:start]+block+pom[end:])
by = collections.Counter(p.rsplit('/', 1)[0] for p in left)
lines = ['%d files are left out; by folder (files in it), they still use classes, members or resources that do not exist yet, or classes that are left out themselves:' % len(left), '']
lines += ['- `%s` (%d)' % (d, n) for d, n in sorted(by.items())]
r = open('README.md').read()
s = r.index('<!-- left-out:start -->') + len('<!-- left-out:start -->\n')
e = r.index('<!-- left-out:end -->')
open('README.md', 'w').write(r[:s] + '\n'.join(lines) + '\n' + r[e:])
PY
fi
cat $T/left.txt
rm -rf $T
