#!/usr/bin/env python3
"""Stand-in for the app's server, which can't be had here.

The app keeps its own URLs: the JVM's proxy settings (http.proxyHost, http.proxyPort and their
https twins) send its requests here, and this server answers by the m and a parameters of the URL
in the request line. It serves api.php over https alone, which the app calls: an https request
comes as CONNECT, and the tunnel is then read over TLS with a certificate for the app's hosts,
made with openssl next to the outbox (stub-cert.pem), which the client is to trust.
A code that the real server would send by SMS or mail is written to the outbox file instead.
Usage: python3 stubs/server.py [port] [outbox]   (defaults: 8089, target/stub-outbox.log)
"""
import json
import os
import random
import ssl
import subprocess
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
PAGE_SIZE = 10
PORT = int(sys.argv[1]) if len(sys.argv) > 1 else 8089
OUTBOX = sys.argv[2] if len(sys.argv) > 2 else 'target/stub-outbox.log'
CERT = os.path.join(os.path.dirname(os.path.abspath(OUTBOX)), 'stub-cert.pem')
KEY = os.path.join(os.path.dirname(CERT), 'stub-key.pem')
HOSTS = ('www.shop.example', 'www.app.example', 'www.rebate-shop.example')


def load(name):
    with open(os.path.join(HERE, name), encoding='utf-8') as f:
        return json.load(f)


TOPICS = {t['topic_id']: t for t in load('topics.json')}
USERS = {str(u['id']): u for u in load('users.json')}
codes = {}  # (kind, key) -> the code last sent


class Refused(Exception):
    pass


def send_code(kind, key, to):
    code = '%06d' % random.randrange(1000000)
    codes[(kind, key)] = code
    with open(OUTBOX, 'a', encoding='utf-8') as f:
        f.write('%s %s 验证码：%s\n' % (kind, to, code))
    return {}


def check_code(kind, key, code):
    if not code or codes.get((kind, key)) != code:
        raise Refused('验证码错误')
    del codes[(kind, key)]


def holder(p):
    if p.get('uid') not in USERS:
        raise Refused('请先登录')
    return USERS[p['uid']]


def send_mobile_code(p):
    phone = p.get('phone', '')
    if len(phone) != 11 or not phone.isdigit():
        raise Refused('手机号码格式不正确')
    return send_code('mobile', phone, phone)


def send_email_code(p):
    email = p.get('email', '')
    if '@' not in email:
        raise Refused('邮箱格式不正确')
    return send_code('email', email, email)


def send_auth_code(p):
    user = holder(p)
    return send_code('auth', p['uid'], user['phone'])


def bind_mobile(p):
    check_code('mobile', p.get('phone'), p.get('code'))
    return {'mobile': p['phone']}


def bind_email(p):
    check_code('email', p.get('email'), p.get('code'))
    return {'email': p['email']}


def bind_alipay(p):
    holder(p)
    if not p.get('account') or not p.get('name'):
        raise Refused('请填写支付宝账号和收款人姓名')
    check_code('auth', p['uid'], p.get('code'))
    return {'alipay_account': p['account']}


def banner_list(p):
    topic = TOPICS.get(int(p.get('topic_id', -1)))
    if topic is None:
        raise Refused('专题不存在')
    start = (int(p.get('page', 1)) - 1) * PAGE_SIZE
    return {'title': topic['title'], 'banner': topic['banner'],
            'list': topic['list'][start:start + PAGE_SIZE]}


def login(p):
    for user in USERS.values():
        if user['account'] == p.get('account') and user['password'] == p.get('password'):
            return {'uid': user['id']}
    raise Refused('账号或密码错误')


API = {
    ('Passport', 'sendMobileCode'): send_mobile_code,
    ('Passport', 'sendEmailCode'): send_email_code,
    ('Passport', 'sendMobileAuthCode'): send_auth_code,
    ('User', 'bindMobile'): bind_mobile,
    ('User', 'bindEmail'): bind_email,
    ('User', 'bindAlipay'): bind_alipay,
    ('Tao', 'getBannerList'): banner_list,
    ('Passport', 'loginNormal'): login,
}


def product_page(num_iid):
    for topic in TOPICS.values():
        for item in topic['list']:
            if item['num_iid'] == num_iid:
                return ('<html><head><meta charset="utf-8"><title>%s</title></head><body>'
                        '<img src="%s"><h1>%s</h1><p>¥%s</p></body></html>'
                        % (item['title'], item['pic_url'], item['title'], item['price']))
    return None


class Handler(BaseHTTPRequestHandler):
    def answer(self, status, kind, body):
        self.send_response(status)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def handle_request(self, form):
        url = urlsplit(self.path)
        p = dict(parse_qsl(url.query))
        p.update(parse_qsl(form))
        if url.path.endswith('api.php') and not isinstance(self.connection, ssl.SSLSocket):
            return self.answer(403, 'text/plain; charset=utf-8', b'api.php: https only')
        if url.path.endswith('.png'):
            with open(os.path.join(HERE, 'placeholder.png'), 'rb') as f:
                return self.answer(200, 'image/png', f.read())
        if (p.get('m'), p.get('a')) == ('ConvertTaobao', 'danpin'):
            page = product_page(p.get('num_iid'))
            return self.answer(200 if page else 404, 'text/html; charset=utf-8',
                               (page or '<html><body>商品不存在</body></html>').encode('utf-8'))
        api = API.get((p.get('m'), p.get('a')))
        try:
            if api is None:
                raise Refused('未知接口')
            result = dict(api(p), code=0, msg='')
        except (Refused, ValueError) as e:
            result = {'code': 1, 'msg': str(e) if isinstance(e, Refused) else '参数错误'}
        self.answer(200, 'application/json; charset=utf-8',
                    json.dumps(result, ensure_ascii=False).encode('utf-8'))

    def do_CONNECT(self):
        self.send_response(200)
        self.end_headers()
        self.connection = TLS.wrap_socket(self.connection, server_side=True)
        self.rfile = self.connection.makefile('rb')
        self.wfile = self.connection.makefile('wb')
        self.close_connection = False

    def do_GET(self):
        self.handle_request('')

    def do_POST(self):
        length = int(self.headers.get('Content-Length', 0))
        self.handle_request(self.rfile.read(length).decode('utf-8'))


if __name__ == '__main__':
    os.makedirs(os.path.dirname(CERT), exist_ok=True)
    if not (os.path.exists(CERT) and os.path.exists(KEY)):
        subprocess.run(['openssl', 'req', '-x509', '-newkey', 'rsa:2048', '-nodes', '-days', '365',
                        '-subj', '/CN=' + HOSTS[0], '-keyout', KEY, '-out', CERT, '-addext',
                        'subjectAltName=' + ','.join('DNS:' + host for host in HOSTS)],
                       check=True, capture_output=True)
    TLS = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    TLS.load_cert_chain(CERT, KEY)
    ThreadingHTTPServer(('127.0.0.1', PORT), Handler).serve_forever()
