#!/usr/bin/env bash
# Starts the app in Robolectric against the content server stand-in; prints the screen's text and saves it as a PNG.
# Usage: ./start.sh [Activity] [key=value,...] [seconds]   e.g. ./start.sh Activity.SplashActivity "" 6
cd "$(dirname "$0")"
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
  -Dstart.activity="${1:-}" -Dstart.extras="${2:-}" -Dstart.seconds="${3:-5}" -DtrimStackTrace=false
