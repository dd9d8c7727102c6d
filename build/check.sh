#!/usr/bin/env bash
# Team compile check: snapshots /work/main into /tmp/check/tree and runs one Maven build at a time.
# Usage: bash /work/main/build/check.sh [maven goal, default: test-compile]
goal=${1:-test-compile}
mkdir -p /tmp/check
req=$(date +%s%N)
exec 9>/tmp/check/lock
flock 9
if [ -f /tmp/check/last.start ] && [ "$(cat /tmp/check/last.start)" -gt "$req" ] && [ "$(cat /tmp/check/last.goal 2>/dev/null)" = "$goal" ]; then
  echo "(reusing a build that started after your request)"
else
  date +%s%N > /tmp/check/last.start; echo "$goal" > /tmp/check/last.goal
  rsync -a --delete --exclude target --exclude .git --exclude node_modules /work/main/ /tmp/check/tree/
  (cd /tmp/check/tree && timeout 900 mvn -o -B -q "$goal" -DskipTests) > /tmp/check/last.log 2>&1
  echo $? > /tmp/check/last.rc
fi
sed 's#/tmp/check/tree#/work/main#g' /tmp/check/last.log | grep -E '^\[ERROR\]|^e: |error:|ERROR' | grep -v -E 'To see the full stack|Re-run Maven|For more information|^\[ERROR\] *$|Help 1|-> \[Help' | head -400
echo "build exit code: $(cat /tmp/check/last.rc)  (full log: /tmp/check/last.log, paths under /tmp/check/tree)"
