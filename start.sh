#!/bin/sh
# The start: builds the project, then runs MainActivity in Robolectric on the device stand-in (stubs/src/test/java/
# device). It reads "tap X Y", "back" and "frames N" lines from standard input (see README.md).
set -e
cd "$(dirname "$0")"
# The build's output is shown only when it fails (Debian's Maven writes colour codes even with -q -B).
log=$(mvn -q -B test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test-classpath.txt 2>&1) ||
	{ printf '%s\n' "$log" >&2; exit 1; }
exec java -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED \
	-cp "target/test-classes:target/classes:target/aar/monitor/classes.jar:$(cat target/test-classpath.txt)" device.Start
