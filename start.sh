#!/usr/bin/env bash
# Starts the app (README): its launcher activity under Robolectric with the server stand-in running,
# then prints what the screen shows (and saves a PNG under app/target/screens/ where native graphics runs).
# ./start.sh                          the event home
# ./start.sh Conference               a home entry, opened
# ./start.sh SESSION s-201            a content type and its params (see start/.../StartApp.java)
set -euo pipefail
cd "$(dirname "$0")"
bash .ci/android-tools.sh
graphics=LEGACY
case "$(uname -m)" in x86_64|amd64) graphics=NATIVE ;; esac
mvn -B -q --no-transfer-progress test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
    -Drobolectric.graphicsMode=$graphics -Dstart.args="$*" -DtrimStackTrace=false
