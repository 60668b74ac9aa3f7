#!/usr/bin/env bash
# Starts the chat server (Debian's prosody) with stubs/prosody/prosody.cfg.lua, on fresh data,
# and waits until it listens on 127.0.0.1:5222.
set -u
export TRANSX_PROSODY_DIR=${TRANSX_PROSODY_DIR:-/tmp/transx-prosody}
cfg=$(cd "$(dirname "$0")" && pwd)/prosody.cfg.lua
service prosody stop >/dev/null 2>&1 || true   # the Debian package starts its own on install
[ -f "$TRANSX_PROSODY_DIR/prosody.pid" ] && kill "$(cat "$TRANSX_PROSODY_DIR/prosody.pid")" 2>/dev/null
sleep 0.5
rm -rf "$TRANSX_PROSODY_DIR"; mkdir -p "$TRANSX_PROSODY_DIR/data"
prosody --config "$cfg" -D >/dev/null 2>&1 &
for i in $(seq 1 50); do
  (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null && exit 0
  sleep 0.2
done
echo "prosody did not start; see $TRANSX_PROSODY_DIR/prosody.log" >&2
exit 1
