#!/usr/bin/env bash
# Team compile check: snapshots /work/main into /tmp/check/tree and runs one Maven build at a time.
# Usage: bash build/check.sh [compile|test-compile]   or   bash build/check.sh test <TestClass[#method],...>
goal=${1:-test-compile}; tests=${2:-}
mkdir -p /tmp/check
req=$(date +%s%N)
exec 9>/tmp/check/lock
flock 9
if [ -z "$tests" ] && [ -f /tmp/check/last.start ] && [ "$(cat /tmp/check/last.start)" -gt "$req" ] && [ "$(cat /tmp/check/last.goal 2>/dev/null)" = "$goal" ]; then
  echo "(reusing a build that started after your request)"
else
  date +%s%N > /tmp/check/last.start; echo "$goal$tests" > /tmp/check/last.goal
  rsync -a --delete --exclude target --exclude .git --exclude node_modules/ /work/main/ /tmp/check/tree/
  [ -d /tmp/check/tree/stubs/node_modules ] || (cd /tmp/check/tree/stubs && npm ci -s >/dev/null 2>&1)
  if [ -n "$tests" ]; then args=(-Dtest="$tests" -Dsurefire.failIfNoSpecifiedTests=false); else args=(-DskipTests); fi
  (cd /tmp/check/tree && timeout 1200 mvn -o -B "$goal" "${args[@]}") > /tmp/check/last.log 2>&1
  echo $? > /tmp/check/last.rc
fi
sed 's#/tmp/check/tree#/work/main#g' /tmp/check/last.log | grep -E '^\[ERROR\]|^e: |error:|Tests run:|FAIL' | grep -v -E 'To see the full stack|Re-run Maven|For more information|^\[ERROR\] *$|Help 1|-> \[Help' | head -300
echo "build exit code: $(cat /tmp/check/last.rc)  (full log: /tmp/check/last.log; test output: /tmp/check/tree/target/surefire-reports)"
