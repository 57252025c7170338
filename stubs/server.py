#!/usr/bin/env python3
# Stand-in for the servers the app calls and that can't be had here: the news server
# (api.news-portal.example, HTTP Basic), villages and ads (api.nieuwsportaal.example),
# tweets (api.cms-service.example), weather (api.openweathermap.org) and images.
# It answers on 127.0.0.1:80 from the data files beside it; stubs/hosts points the
# app's host names here (the JVM gets it with -Djdk.net.hosts.file).
import base64
import json
import os
from datetime import datetime
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))


def load(name):
    with open(os.path.join(HERE, name), encoding="utf-8") as f:
        return json.load(f)["data"]


def has_basic_credentials(header):
    if not header.startswith("Basic "):
        return False
    try:
        user, _, password = base64.b64decode(header[6:], validate=True).decode().partition(":")
    except ValueError:
        return False
    return bool(user and password)


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        host = self.headers.get("Host", "").split(":")[0]
        url = urlsplit(self.path)
        path, query = url.path, {k: v[0] for k, v in parse_qs(url.query).items()}
        if path.endswith(".png"):
            with open(os.path.join(HERE, "placeholder.png"), "rb") as f:
                return self.reply(200, f.read(), "image/png")
        handler = {
            "api.news-portal.example": self.news,
            "api.nieuwsportaal.example": self.portal,
            "api.cms-service.example": self.tweets,
            "api.openweathermap.org": self.weather,
        }.get(host)
        if handler is None:
            return self.json(404, {"error": "unknown host"})
        handler(path, query)

    def news(self, path, query):
        if not has_basic_credentials(self.headers.get("Authorization", "")):
            return self.json(401, {"error": "unauthorized"})
        parts = path.strip("/").split("/")
        items = load("news.json")
        if parts == ["v1", "news"]:
            return self.json(200, {"data": {"item": items}})
        if parts[:3] == ["v1", "news", "category"] and len(parts) == 4:
            chosen = [i for i in items if parts[3] in i["categories"].split(",")]
            return self.json(200, {"data": {"item": chosen}})
        self.json(404, {"error": "not found"})

    def portal(self, path, query):
        if path == "/v1/villages/":
            return self.json(200, {"data": load("villages.json")})
        ads = load("ads.json")
        if path == "/v1/ads/":
            return self.json(200, {"data": [a for a in ads if a["type"] == "wide"]})
        if path == "/advertenties.php":
            return self.json(200, {"item": [a for a in ads if a["type"] == query.get("type")]})
        self.json(404, {"error": "not found"})

    def tweets(self, path, query):
        if path.rstrip("/") != "/twitter":
            return self.json(404, {"error": "not found"})
        try:
            count = int(query.get("count", "20"))
        except ValueError:
            return self.json(400, {"error": "count must be a number"})
        mine = [t for t in load("tweets.json") if t["user"]["screen_name"] == query.get("screen_name")]
        mine.sort(key=lambda t: datetime.strptime(t["created_at"], "%a %b %d %H:%M:%S %z %Y"), reverse=True)
        self.json(200, mine[:count])

    def weather(self, path, query):
        place = load("weather.json").get(query.get("q", "").lower())
        if path != "/data/2.5/weather" or place is None:
            return self.json(404, {"cod": "404", "message": "city not found"})
        self.json(200, place)

    def json(self, status, body):
        self.reply(status, json.dumps(body).encode(), "application/json")

    def reply(self, status, data, content_type):
        self.send_response(status)
        if status == 401:
            self.send_header("WWW-Authenticate", 'Basic realm="news"')
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", 80), Handler).serve_forever()
