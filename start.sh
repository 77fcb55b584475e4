#!/usr/bin/env bash
# 启动程序：构建，启动服务器替身（stubs/server），在 Robolectric 下启动清单的启动界面，
# 再打开给出的界面并打印它显示的文字。用法：bash start.sh [.ui.activity.login.LoginActivity]
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test-compile
java stubs/server/StubServer.java > target/stub-server.log 2>&1 &
server=$!
trap 'kill $server' EXIT
sleep 2
mvn -B -q surefire:test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false -Dactivity="${1:-}"
echo "== stub server log"
cat target/stub-server.log
