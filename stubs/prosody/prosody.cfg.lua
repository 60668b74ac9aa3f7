-- The chat server for tests and the start command: Debian's prosody on 127.0.0.1:5222, domain
-- "localhost" (ServerConfig.host). Plain-text login without TLS, as the app's Smack setup uses
-- it; in-band registration so that the backend replacement can keep the accounts in step, and
-- carbons so that it sees (as each signed-in user) the messages users send, for the chat history.
local dir = os.getenv("TRANSX_PROSODY_DIR") or "/tmp/transx-prosody"
pidfile = dir .. "/prosody.pid"
data_path = dir .. "/data"
log = { info = dir .. "/prosody.log" }
run_as_root = true
interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
modules_enabled = { "roster", "saslauth", "disco", "register", "carbons", "offline", "ping", "posix" }
modules_disabled = { "s2s" }
authentication = "internal_plain"
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
allow_registration = true
min_seconds_between_registrations = 0
VirtualHost "localhost"
