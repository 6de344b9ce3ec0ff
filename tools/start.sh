#!/usr/bin/env bash
# The app's start: builds if needed, starts the mall server stand-in, launches MainActivity under Robolectric as
# the launcher intent does, lets its threads and Handlers finish, prints the visible texts of the screen and
# writes a screenshot to target/start.png (the test class com.lanvanor.Start, run alone).
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q -ntp test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
