#!/usr/bin/env python3
"""Stand-in for the quartz API and the news feed, which can't be had here (see README).

Serves under /api/quartz/v1/: subjects, subjects/{subject}/units, units/{unit}/topics,
topics/{id} and topics/{topic}/contents as JSON, and /news/feeds as RSS 2.0 (its num parameter caps
the items), each computed from the data file.

    python3 stubs/quartz_server.py [port] [data file]     (defaults: 3001, quartz-data.json beside it)
"""
import json
import os
import sys
from email.utils import formatdate
from html import escape
from http.server import HTTPServer, BaseHTTPRequestHandler
from urllib.parse import urlsplit, parse_qs

BASE = "/api/quartz/v1/"


def answer(data, path, query):
    """Returns (content type, body) for a request, or None when nothing is there."""
    if path == "/news/feeds":
        num = int(query.get("num", ["100"])[0])
        items = "".join(
            "<item><title>%s</title><link>%s</link><pubDate>%s</pubDate><description>%s</description></item>"
            % (escape(n["title"]), escape(n["link"]), formatdate(n["time"], usegmt=True),
               escape('<a href="%s"><img src="%s"></a>' % (n["link"], n["picture"])))
            for n in data["news"][:num])
        return "application/rss+xml", "<?xml version=\"1.0\"?><rss version=\"2.0\"><channel>" \
            "<title>Machine learning news</title>%s</channel></rss>" % items
    if not path.startswith(BASE):
        return None
    parts = path[len(BASE):].split("/")
    if parts == ["subjects"]:
        found = data["subjects"]
    elif len(parts) == 3 and parts[0] == "subjects" and parts[2] == "units":
        found = [u for u in data["units"] if u["subject"] == parts[1]]
    elif len(parts) == 3 and parts[0] == "units" and parts[2] == "topics":
        found = [t for t in data["topics"] if t["unit"] == parts[1]]
    elif len(parts) == 2 and parts[0] == "topics":
        found = next((t for t in data["topics"] if t["id"] == parts[1]), None)
    elif len(parts) == 3 and parts[0] == "topics" and parts[2] == "contents":
        found = [c for c in data["contents"] if c["topic"] == parts[1]]
    else:
        return None
    return None if found is None else ("application/json", json.dumps(found))


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 3001
    path = sys.argv[2] if len(sys.argv) > 2 else os.path.join(os.path.dirname(__file__), "quartz-data.json")
    with open(path, encoding="utf-8") as f:
        data = json.load(f)

    class Handler(BaseHTTPRequestHandler):
        def do_GET(self):
            url = urlsplit(self.path)
            found = answer(data, url.path, parse_qs(url.query))
            body = (found[1] if found else "not found").encode("utf-8")
            self.send_response(200 if found else 404)
            self.send_header("Content-Type", (found[0] if found else "text/plain") + "; charset=utf-8")
            self.send_header("Content-Length", str(len(body)))
            self.end_headers()
            self.wfile.write(body)

    print("quartz stand-in on http://127.0.0.1:%d%s" % (port, BASE), flush=True)
    HTTPServer(("127.0.0.1", port), Handler).serve_forever()


if __name__ == "__main__":
    main()
