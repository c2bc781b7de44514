#!/bin/bash
# The start command (README, "Starting the app"): the app starts under Robolectric from its manifest, the
# stand-in server starts, the JS side's part opens the compat feature given (default compat-settings);
# the opened screen's text is printed and a PNG of it saved under target/screens/.
# usage: bash tools/start.sh [compat-feature-name] [launch args, e.g. category=privacy]
set -euo pipefail
cd "$(dirname "$0")/.."
feature=${1:-compat-settings}
args=${2:-}
mvn -B -q test-compile
mvn -B -q org.codehaus.mojo:exec-maven-plugin:3.6.4:exec -Dexec.executable=java -Dexec.classpathScope=test \
  "-Dexec.args=-Xmx3g -Dfeature=$feature -Dargs=$args -Drobolectric.usePreinstrumentedJars=false -cp %classpath org.junit.runner.JUnitCore com.elritec.hudroid.AppStart"
