#!/usr/bin/env bash
# Builds the app and runs every test. The tests talk to stand-in speakers over a network of their
# own (scripts/netns.sh), where no registry is reachable: a first run outside it fetches what Maven
# needs, running one test that needs no network, then the whole suite runs offline inside it.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test -Dtest=LuciMessageTest
exec scripts/netns.sh mvn -B -o test "$@"
