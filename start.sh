#!/usr/bin/env bash
# The start: builds the app, starts the server stand-in as its own process, and runs the app in its
# host (Robolectric): LaunchActivity, then every activity the app starts; each screen's title and texts
# are printed and a PNG of each is saved under target/screens/. START_SECONDS sets how long it runs.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -ntp -q test-compile
bash stubs/server/run.sh > target/server.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null || true' EXIT
for _ in $(seq 50); do
    curl -s -o /dev/null http://127.0.0.1:8765/files/logo.png && break
    sleep 0.2
done
mvn -B -ntp -q surefire:test -Dtest=AppRunner -Dsurefire.failIfNoSpecifiedTests=false \
    -Dstart.seconds="${START_SECONDS:-12}" -DtrimStackTrace=false
