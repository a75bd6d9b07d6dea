#!/usr/bin/env bash
# Starts the app as Android would (its launcher, SplashActivity, under Robolectric) with two
# stand-in speakers on a network of its own, and prints the texts each screen shows.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test -Dtest=LuciMessageTest
exec scripts/netns.sh mvn -B -o test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
