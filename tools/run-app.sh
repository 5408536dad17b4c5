#!/usr/bin/env bash
# Start the app as a person would, under Robolectric: build, start the cloud stand-in, launch the
# manifest's LAUNCHER activity and follow the screens it opens (a fresh start lands on login);
# write that screen's view tree and a PNG of its window (graphics mode NATIVE) to
# target/screenshots/. Extra arguments go to Maven (e.g. -o to stay offline).
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q "$@" test -Dtest=StartAppTest -Dsurefire.failIfNoSpecifiedTests=false
cat target/screenshots/start-views.txt
echo "screenshot: $(pwd)/target/screenshots/start.png"
