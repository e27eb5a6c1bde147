#!/bin/bash
# Starts the server stand-in (stubs/server) on 127.0.0.1:8765, or the port given as first argument.
# Builds the test classes first when they are missing or older than the server's sources.
set -e
cd "$(dirname "$0")/../.."
cls=target/test-classes/stubserver/JiweiServer.class
if [ ! -f "$cls" ] || [ -n "$(find stubs/server/src -newer "$cls" -name '*.java')" ]; then
    mvn -B -ntp -q test-compile
fi
if [ ! -f target/server-cp.txt ] || [ pom.xml -nt target/server-cp.txt ]; then
    rm -f target/server-cp.txt
    mvn -B -ntp -q dependency:build-classpath -DincludeArtifactIds=gson,sqlite-jdbc -Dmdep.outputFile=target/server-cp.txt
fi
exec java -cp "target/test-classes:$(cat target/server-cp.txt)" stubserver.JiweiServer "$@"
