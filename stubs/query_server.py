#!/usr/bin/env python3
"""Stand-in for the app's query server and update server, which cannot be had here.

It loads the app's own data file (src/main/assets/kmbus.sql) and computes every answer from it and
the request. Start it from the project's root; the app's NetTool.BASE_URL points at it:

    python3 stubs/query_server.py [--port 8090] [--apk FILE --version-code N] [--feedback FILE]

GET  ?mode=query&action=getLinePlan&start=…&end=…   direct lines first, then plans with one change
GET  ?mode=query&action=getLineBase&busname=…       the line's rows
GET  ?mode=query&action=getVersion                  --version-code and the address of --apk (0 without)
GET  /download                                      the --apk file
GET  ?mode=query&action=getBusOnLine&busname=…      a page of the line's vehicles and their stops
POST ?mode=User&action=addFeedBack  contents=…      appends the text to --feedback
Vehicle positions come from the buses' GPS units; here each bus moves one stop every
MINUTES_PER_STOP minutes by the clock, the buses spread evenly along the line.
"""
import argparse
import os
import sqlite3
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit
from xml.sax.saxutils import escape

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main', 'assets', 'kmbus.sql')
MINUTES_PER_STOP = 3


def load_lines():
    db = sqlite3.connect(':memory:')
    with open(DATA, encoding='utf-8') as f:
        db.executescript(f.read())
    return [dict(id=i, name=n, direction=d, label=n + d, time=t, stops=s.split('、'))
            for i, n, d, t, s in db.execute('select _id, name, direction, time, stations from lines order by _id')]


def ride(line, start, end):
    stops = line['stops']
    between = stops[stops.index(start) + 1:stops.index(end)]
    via = '，经' + '、'.join(between) if between else ''
    return '乘坐%s，在%s上车%s，到%s下车' % (line['label'], start, via, end)


def line_plans(lines, start, end):
    """[(fangan, detail, stops ridden)]: direct lines, then one change, each by fewest stops."""
    def leg(line, a, b):
        s = line['stops']
        return s.index(b) - s.index(a) if a in s and b in s and s.index(a) < s.index(b) else None

    direct = [(l['label'], ride(l, start, end), leg(l, start, end)) for l in lines if leg(l, start, end)]
    changes = []
    for a in lines:
        if start not in a['stops'] or leg(a, start, end):
            continue
        for b in lines:
            if b['name'] == a['name'] or leg(b, start, end):
                continue
            best = min(((leg(a, start, x) + leg(b, x, end), x) for x in a['stops']
                        if leg(a, start, x) and leg(b, x, end)), default=None)
            if best:
                n, x = best
                changes.append((a['label'] + '→' + b['label'], ride(a, start, x) + '；' + ride(b, x, end), n))
    return sorted(direct, key=lambda p: p[2]) + sorted(changes, key=lambda p: p[2])


def rows(items):
    body = ''.join('<row>%s</row>' % ''.join('<%s>%s</%s>' % (k, escape(str(v)), k) for k, v in item)
                   for item in items)
    return '<?xml version="1.0" encoding="UTF-8"?><rows><count>%d</count>%s</rows>' % (len(items), body)


def vehicles(lines, busname, direction):
    minute = int(time.time() // 60)
    parts = []
    for l in lines:
        if busname not in (l['name'], l['label']) or direction and l['direction'] != direction:
            continue
        n = len(l['stops'])
        count = max(1, n // 3)
        items = ''.join('<li>%s-%02d号车：%s</li>' % (escape(l['name']), k + 1,
                                                    escape(l['stops'][(minute // MINUTES_PER_STOP + k * n // count) % n]))
                        for k in range(count))
        parts.append('<h3>%s</h3><ul>%s</ul>' % (escape(l['label']), items))
    body = ''.join(parts) or '<p>暂无%s的车辆信息</p>' % escape(busname)
    return '<!DOCTYPE html><html><head><meta charset="utf-8"><title>车辆位置</title></head><body>%s</body></html>' % body


class Handler(BaseHTTPRequestHandler):
    def answer(self, body, ctype='text/xml; charset=utf-8', status=200):
        data = body if isinstance(body, bytes) else body.encode('utf-8')
        self.send_response(status)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        url = urlsplit(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query).items()}
        action, args = q.get('action'), self.server.args
        if url.path == '/download' and args.apk:
            with open(args.apk, 'rb') as f:
                self.answer(f.read(), 'application/vnd.android.package-archive')
        elif action == 'getLinePlan':
            plans = line_plans(self.server.lines, q.get('start', ''), q.get('end', ''))
            self.answer(rows([(('id', i + 1), ('fangan', f), ('detail', d), ('time', '约%d分钟（%d站）' % (n * MINUTES_PER_STOP, n)))
                              for i, (f, d, n) in enumerate(plans)]))
        elif action == 'getLineBase':
            name = q.get('busname', '')
            self.answer(rows([(('id', l['id']), ('busname', l['label']), ('shijian', l['time']))
                              for l in self.server.lines if name in (l['name'], l['label'])]))
        elif action == 'getVersion':
            url = 'http://%s/download' % self.headers['Host'] if args.apk else ''
            self.answer('<version><versioncode>%d</versioncode><url>%s</url></version>'
                        % (args.version_code if args.apk else 0, url))
        elif action == 'getBusOnLine':
            self.answer(vehicles(self.server.lines, q.get('busname', ''), q.get('direction')), 'text/html; charset=utf-8')
        else:
            self.answer('<result>unknown action</result>', status=404)

    def do_POST(self):
        q = parse_qs(urlsplit(self.path).query)
        form = parse_qs(self.rfile.read(int(self.headers.get('Content-Length', 0))).decode('utf-8'))
        if q.get('action') == ['addFeedBack'] and form.get('contents'):
            with open(self.server.args.feedback, 'a', encoding='utf-8') as f:
                f.write(form['contents'][0] + '\n')
            self.answer('<result>success</result>')
        else:
            self.answer('<result>failure</result>', status=400)


def main():
    p = argparse.ArgumentParser(description='Stand-in for the bus query server.')
    p.add_argument('--port', type=int, default=8090)
    p.add_argument('--apk', help='the build that getVersion offers and /download serves')
    p.add_argument('--version-code', type=int, default=0, help='the versionCode of --apk')
    p.add_argument('--feedback', default='feedback.txt', help='file that keeps the feedback')
    args = p.parse_args()
    server = ThreadingHTTPServer(('localhost', args.port), Handler)
    server.args, server.lines = args, load_lines()
    print('query server on port %d' % server.server_port, flush=True)
    server.serve_forever()


if __name__ == '__main__':
    main()
