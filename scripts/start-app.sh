#!/usr/bin/env bash
# Starts the app: builds it, then runs MainActivity under Robolectric (the Android host here) as
# Android launches it. Commands for the screen come from standard input (see README.md).
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/install-tools.sh
mvn -q -B test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/classpath.txt >&2
exec java -Drobolectric.usePreinstrumentedJars=false -Drobolectric.logging.enabled=false \
    -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" com.eldania.eldania_connect.AppLauncher
