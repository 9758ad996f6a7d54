# Stand-in for the freight backend: JSON over HTTP on 127.0.0.1, data from a JSON file kept in memory.
"""Usage: python3 stubs/server.py --port 8085 stubs/data.json

Every API call is a POST under /api (token in the header "token"); answers are HTTP 200 with
{"code","msg","data"}. Uploaded files are served back by GET /files/<id>.
"""
import argparse
import base64
import email.parser
import email.policy
import json
import math
import random
import re
import secrets
import threading
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

PREFIX = '/api'
PHONE = re.compile(r'^1\d{10}$')
DB, TOKENS, CODES = {}, {}, {}
LOCK = threading.Lock()


class Err(Exception):
    def __init__(self, msg, code=500, data=None):
        super().__init__(msg)
        self.msg, self.code, self.data = msg, code, data


def ok(data=None, msg='操作成功'):
    return {'code': 200, 'msg': msg, 'data': data}


def need(cond, msg):
    if not cond:
        raise Err(msg)


def now():
    return time.strftime('%Y-%m-%d %H:%M:%S')


def num(v, d=0):
    try:
        return int(v)
    except (TypeError, ValueError):
        return d


def money(v):
    return '%.2f' % float(v or 0)


def text(b, k, msg):
    v = str(b.get(k) or '').strip()
    need(v, msg)
    return v


def new_id(name):
    return max((x['id'] for x in DB[name]), default=0) + 1


def one(name, rid, uid, msg='记录不存在'):
    r = next((x for x in DB[name] if x['id'] == rid and x.get('userId') == uid), None)
    need(r, msg)
    return r


def page(rows, b):
    cur = max(num(b.get('page'), 1), 1)
    size = num(b.get('limit')) or max(len(rows), 1)
    return {'records': rows[(cur - 1) * size:cur * size], 'total': len(rows), 'size': size,
            'current': cur, 'pages': (len(rows) + size - 1) // size}


# ---- lookups, regions, files -------------------------------------------------------------

def region(code):
    r = DB['regions'].get(str(code))
    need(r, '地区编码不正确: %s' % code)
    return r


def check_region(p, c, a):
    region(p), region(c)
    p, c, a = str(p), str(c), str(a)
    need(p[2:] == '0000' and c[4:] == '00' and c != p and c[:2] == p[:2] and a[:4] == c[:4] and 'lat' in region(a),
         '省市区不匹配')


def place(codes, detail):
    names = [region(x)['name'] for x in codes]
    return ''.join(n for i, n in enumerate(names) if not i or n != names[i - 1]) + (detail or '')


def name_of(lst, key, v, field='name'):
    return next((x[field] for x in DB['lookups'][lst] if x[key] == v), '')


def url(r, rid):
    return '%s/files/%s' % (r.base, rid) if rid else ''


def store(r):
    need(r.file, '请上传文件')
    name, ctype, data = r.file
    res = {'id': new_id('resources'), 'userId': r.u['id'], 'name': name, 'type': ctype, 'bytes': data}
    DB['resources'].append(res)
    return res


# ---- users ---------------------------------------------------------------------------------

def auth_of(uid):
    return next((a for a in DB['auths'] if a['userId'] == uid), None)


def orders_of(uid):
    return sorted((o for o in DB['orders'] if o['userId'] == uid), key=lambda o: o['createTime'], reverse=True)


def waybill_of(o):
    return next((w for w in DB['waybills'] if w['orderId'] == o['id']), None)


def km(o):
    pts = [region(n['loadingAddress'][2]) for n in o['sendInfo'] + o['putInfo']]
    d = 0.0
    for a, b in zip(pts, pts[1:]):
        f1, f2, l1, l2 = map(math.radians, (float(a['lat']), float(b['lat']), float(a['lng']), float(b['lng'])))
        h = math.sin((f2 - f1) / 2) ** 2 + math.cos(f1) * math.cos(f2) * math.sin((l2 - l1) / 2) ** 2
        d += 2 * 6371 * math.asin(math.sqrt(h))
    return d


def user_view(u):
    a = auth_of(u['id']) or {}
    orders = orders_of(u['id'])
    carried = [o for o in orders if waybill_of(o)]
    v = {k: u.get(k, '') for k in ('id', 'roleId', 'rname', 'headportraitUrl', 'registerTime', 'partyMemberUrl',
                                    'partyMemberTime', 'partyMemberReason')}
    v.update({k: money(u.get(k)) for k in ('account', 'credit', 'etcBalance', 'oliBalance', 'surplusCredit')})
    v.update(uname=u['phone'], registerPhone=u['phone'], isCar=0,
             partyMemberStatus=u.get('partyMemberStatus', 0), companyName=a.get('companyName', ''),
             auditStatus=a.get('auditStatus', 100001), idCardValidity=a.get('idcardValidity', ''),
             waybillNum=len(carried), orderNum=len(orders), freight=money(sum(o['totalFreight'] for o in carried)),
             distance='%.1f' % sum(km(o) for o in carried), qrcodeUrl='', jumpUrl='', salt='', goodLuck='',
             qualificationValidity='', driverValidity='',
             invoiceMoney=money(sum(o['totalFreight'] for o in orders if o.get('makeStatus') == 107002)))
    return v


def send_code(r):
    phone = str(r.b.get('phone') or '')
    need(PHONE.match(phone), '手机号格式不正确')
    CODES[phone] = '%06d' % random.randint(0, 999999)
    print('sendcode %s %s' % (phone, CODES[phone]), flush=True)
    return ok(None, '验证码已发送')


def login(r):
    phone, code = str(r.b.get('uname') or ''), str(r.b.get('smscode') or '')
    need(PHONE.match(phone), '手机号格式不正确')
    need(code and CODES.get(phone) == code, '验证码错误')
    del CODES[phone]
    u = next((x for x in DB['users'] if x['phone'] == phone), None)
    if not u:
        u = {'id': new_id('users'), 'phone': phone, 'rname': '', 'roleId': num(r.b.get('roleId'), 2),
             'registerTime': now()}
        DB['users'].append(u)
    token = secrets.token_hex(16)
    TOKENS[token] = u['id']
    return ok(dict(user_view(u), token=token), '登录成功')


def user_info(r):
    return ok(user_view(r.u))


def upload_head(r):
    r.u['headportraitUrl'] = text(r.b, 'headportrait', '请上传头像')
    return ok()


def party_member(r):
    r.u.update(partyMemberUrl=text(r.b, 'partyMemberUrl', '请上传党员证明'), partyMemberStatus=100002,
               partyMemberTime=now(), partyMemberReason='')
    return ok(None, '已提交审核')


def upload(r):
    res = store(r)
    return ok({'id': res['id'], 'name': res['name'], 'url': url(r, res['id'])}, '上传成功')


def ocr(kind):
    def h(r):
        res = store(r)
        doc = (r.u.get('documents') or {}).get(kind)
        need(doc, '未能识别图片中的信息')
        return ok(dict(doc, id=res['id'], url=url(r, res['id'])), '识别成功')
    return h


def version(r):
    v = DB['version']
    newer = lambda s: [int(x) for x in re.findall(r'\d+', str(s))]
    return ok(dict(v) if newer(v['version']) > newer(r.b.get('version')) else None)


def config(r):
    return ok(DB['config'])


# ---- wallet ----------------------------------------------------------------------------

def card_list(r):
    t = num(r.b.get('cardType'))
    rows = [c for c in DB['bankCards'] if c['userId'] == r.u['id'] == num(r.b.get('createUser'))
            and (not t or c['cardType'] == t)]
    return ok(page(rows, r.b))


def card_save(r):
    no = re.sub(r'\s', '', str(r.b.get('cardNo') or ''))
    need(re.match(r'^\d{12,19}$', no), '银行卡号不正确')
    need(not any(c['cardNo'] == no for c in DB['bankCards'] if c['userId'] == r.u['id']), '该银行卡已绑定')
    DB['bankCards'].append({'id': new_id('bankCards'), 'userId': r.u['id'], 'cardNo': no,
                            'cardType': num(r.b.get('cardType'), 1), 'bankName': text(r.b, 'bankName', '请填写开户银行'),
                            'cardUserType': num(r.b.get('cardUserType'), 1), 'createTime': now()})
    return ok(None, '绑定成功')


def card_delete(r):
    DB['bankCards'].remove(one('bankCards', num(r.b.get('id')), r.u['id'], '银行卡不存在'))
    return ok(None, '删除成功')


def contract_of(uid):
    return next((c for c in DB['contracts'] if c['userId'] == uid), None)


def contract_add(r):
    need(not contract_of(r.u['id']), '电子账户已开通')
    need(any(c['userId'] == r.u['id'] for c in DB['bankCards']), '请先绑定银行卡')
    DB['contracts'].append({'userId': r.u['id'], 'createTime': now(),
                            'childAcctNo': '6225%04d%09d' % (r.u['id'], random.randint(0, 10 ** 9 - 1))})
    return ok(None, '开通成功')


def contract_get(r):
    return ok(contract_of(r.u['id']))


# ---- messages --------------------------------------------------------------------------

def my_messages(uid):
    return [m for m in DB['messages'] if m['receiverId'] == uid]


def not_read_count(r):
    mine = my_messages(r.u['id'])
    return ok([dict(t, count=sum(1 for m in mine if m['cate'] == t['vcode'] and not m['isRead']))
               for t in DB['lookups']['messageTypes']])


def message_page(r):
    cate = num(r.b.get('cate'))
    rows = sorted((dict(m, messageTypeName=name_of('messageTypes', 'vcode', m['cate'], 'messageTypeName'))
                   for m in my_messages(r.u['id']) if not cate or m['cate'] == cate),
                  key=lambda m: m['createTime'], reverse=True)
    return ok(page(rows, r.b))


def read_all(r):
    ids = {num(i) for i in r.b.get('ids') or []}
    marked = [m for m in my_messages(r.u['id']) if not m['isRead'] and (not ids or m['id'] in ids)]
    for m in marked:
        m['isRead'] = 1
    return ok(len(marked), '已读%d条' % len(marked))


# ---- lookups ---------------------------------------------------------------------------

def lookup(key):
    return lambda r: ok(DB['lookups'][key])


def cate_nplist(r):
    name = str(r.b.get('cateName') or '')
    return ok([c for c in DB['lookups']['cates'] if name in c['cateName']])


def car_type_long(r):
    return ok({'type': DB['lookups']['vehicleTypes'], 'length': DB['lookups']['vehicleLengths']})


# ---- verification ----------------------------------------------------------------------

PICS = ('idcardPhoto', 'idcardPhotoBack', 'idcardPhotoHold', 'corporationIdcardPhoto', 'corporationIdcardPhotoBack',
        'corporationIdcardPhotoHold', 'businessLicense', 'warrant')


def auth_record(u):
    a = auth_of(u['id'])
    if not a:
        a = {'id': new_id('auths'), 'userId': u['id'], 'auditStatus': 100001, 'idcardStatus': 100001,
             'corporationStatus': 100001, 'businessLicenseStatus': 100001, 'disabled': 0}
        DB['auths'].append(a)
    return a


def auth_info(r):
    a = auth_of(r.u['id'])
    if not a:
        return ok(None)
    v = dict(a, rname=r.u['rname'], registerPhone=r.u['phone'], loginPhone=r.u['phone'],
             headportraitUrl=r.u.get('headportraitUrl', ''), registerTime=r.u['registerTime'])
    for k in PICS:
        v[k] = a.get(k, 0)
        v[k + 'Url'] = url(r, v[k])
    return ok(v)


def my_pic(r, k):
    rid = num(r.b.get(k))
    need(any(x['id'] == rid and x['userId'] == r.u['id'] for x in DB['resources']), '请先上传证件照片')
    return rid


def auth_person(r):
    b, a = r.b, auth_record(r.u)
    a.update(contactName=text(b, 'contactName', '请填写姓名'), idcard=text(b, 'idcard', '请填写身份证号'),
             contactPhone=text(b, 'contactPhone', '请填写联系电话'), idcardValidity=text(b, 'idcardValidity', '请填写有效期'),
             idcardPhoto=my_pic(r, 'idcardPhoto'), idcardPhotoBack=my_pic(r, 'idcardPhotoBack'),
             idcardStatus=100002, auditStatus=100002, applyTime=now())
    r.u['rname'] = a['contactName']
    return ok(None, '保存成功')


def auth_corporation(r):
    b, a = r.b, auth_record(r.u)
    a.update(corporationName=text(b, 'corporationName', '请填写法人姓名'),
             corporationIdcard=text(b, 'corporationIdcard', '请填写法人身份证号'),
             corporationIdcardValidity=text(b, 'corporationIdcardValidity', '请填写有效期'),
             corporationIdcardPhoto=my_pic(r, 'corporationIdcardPhoto'),
             corporationIdcardPhotoBack=my_pic(r, 'corporationIdcardPhotoBack'),
             corporationStatus=100002, auditStatus=100002, applyTime=now())
    return ok(None, '保存成功')


def auth_company(r):
    b, a = r.b, auth_record(r.u)
    a.update(realCompanyName=text(b, 'realCompanyName', '请填写企业名称'), code=text(b, 'code', '请填写统一社会信用代码'),
             companyShorterName=text(b, 'companyShorterName', '请填写企业简称'),
             addressDetail=text(b, 'addressDetail', '请填写企业地址'), businessLicense=my_pic(r, 'businessLicense'),
             businessLicenseStatus=100002, auditStatus=100002, applyTime=now())
    a['companyName'] = a['realCompanyName']
    return ok(None, '保存成功')


def auth_enterprise(r):
    a = auth_of(r.u['id'])
    need(a and a.get('realCompanyName') and a.get('corporationName'), '请先填写企业和法人信息')
    a.update(auditStatus=100002, applyTime=now())
    return ok(None, '保存成功')


# ---- addresses -------------------------------------------------------------------------

def address_view(a):
    return dict(a, provinceName=region(a['province'])['name'], cityName=region(a['city'])['name'],
                areaName=region(a['area'])['name'])


def address_page(r):
    t = num(r.b.get('addressType'))
    rows = [address_view(a) for a in DB['addresses'] if a['userId'] == r.u['id'] and (not t or a['addressType'] == t)]
    return ok(page(rows, r.b))


def address_by_id(r):
    return ok(address_view(one('addresses', num(r.b.get('id')), r.u['id'], '地址不存在')))


def address_save(r):
    b = r.b
    t = num(b.get('addressType'))
    need(t in (300001, 300002, 300003), '地址类型不正确')
    p, c, a = (num(b.get(k)) for k in ('province', 'city', 'area'))
    check_region(p, c, a)
    fields = dict(addressType=t, province=p, city=c, area=a, addressDetail=text(b, 'addressDetail', '请填写详细地址'),
                  contactPerson=text(b, 'contactPerson', '请填写联系人'), contactNumber=text(b, 'contactNumber', '请填写联系电话'))
    if num(b.get('id')):
        one('addresses', num(b.get('id')), r.u['id'], '地址不存在').update(fields)
    else:
        DB['addresses'].append(dict(fields, id=new_id('addresses'), userId=r.u['id']))
    return ok(None, '保存成功')


def address_delete(r):
    DB['addresses'].remove(one('addresses', num(r.b.get('id')), r.u['id'], '地址不存在'))
    return ok(None, '删除成功')


# ---- invoices --------------------------------------------------------------------------

TITLE_KEYS = ('title', 'taxNo', 'phone', 'address', 'bankName', 'bankAccount')


def title_of(uid):
    return next((t for t in DB['invoiceTitles'] if t['userId'] == uid), None)


def title_get(r):
    return ok(title_of(r.u['id']))


def title_save(r):
    names = dict(zip(TITLE_KEYS, ('发票抬头', '税号', '电话', '地址', '开户银行', '银行账号')))
    fields = {k: text(r.b, k, '请填写' + names[k]) for k in TITLE_KEYS}
    t = title_of(r.u['id'])
    if t:
        t.update(fields)
    else:
        DB['invoiceTitles'].append(dict(fields, id=new_id('invoiceTitles'), userId=r.u['id']))
    return ok(None, '保存成功')


def invoice_save(r):
    uid, b = r.u['id'], r.b
    title = one('invoiceTitles', num(b.get('invoiceTitleId')), uid, '请先填写发票抬头')
    aid = num(b.get('addressId'))
    if aid:
        need(one('addresses', aid, uid, '地址不存在')['addressType'] == 300003, '请选择发票邮寄地址')
    ids = [num(i) for i in b.get('orderId') or []]
    need(ids, '请选择要开票的订单')
    orders = [one('orders', i, uid, '订单不存在') for i in ids]
    for o in orders:
        need(o['status'] == 102005, '订单%s尚未结算' % o['orderNum'])
        need(o.get('makeStatus') not in (107001, 107002), '订单%s已申请开票' % o['orderNum'])
    for o in orders:
        o['makeStatus'] = 107001
    DB['invoices'].append({'id': new_id('invoices'), 'userId': uid, 'invoiceTitleId': title['id'], 'addressId': aid,
                           'orderIds': ids, 'nature': num(b.get('nature'), 1), 'remark': str(b.get('remark') or ''),
                           'makeStatus': 107001, 'applyTime': now()})
    return ok(None, '申请成功')


def invoice_view(i):
    t = next((x for x in DB['invoiceTitles'] if x['id'] == i['invoiceTitleId']), {})
    a = next((x for x in DB['addresses'] if x['id'] == i['addressId']), None)
    orders = [o for o in DB['orders'] if o['id'] in i['orderIds']]
    v = {k: x for k, x in i.items() if k != 'orderIds'}
    v.update({k: t.get(k, '') for k in TITLE_KEYS})
    v.update(invoiceMoney=money(sum(o['totalFreight'] for o in orders)),
             addressee=a['contactPerson'] if a else '', addresseePhone=a['contactNumber'] if a else '',
             mailAddress=place((a['province'], a['city'], a['area']), a['addressDetail']) if a else '',
             orderList=[{'orderId': o['id'], 'orderNum': o['orderNum'], 'totalFreight': money(o['totalFreight']),
                         'createTime': o['createTime']} for o in orders])
    return v


def invoice_page(r):
    rows = sorted((i for i in DB['invoices'] if i['userId'] == r.u['id']), key=lambda i: i['applyTime'], reverse=True)
    return ok(page([invoice_view(i) for i in rows], r.b))


# ---- orders ----------------------------------------------------------------------------

FORM = (('goodsBigCate', 'cates', 'id', '货物大类'), ('alctGoodsType', 'alctGoodsTypes', 'id', '货物类型'),
        ('vehicleType', 'vehicleTypes', 'value', '车型'), ('vehicleLength', 'vehicleLengths', 'value', '车长'),
        ('businessType', 'businessTypes', 'value', '业务类型'))


def full_time(t):
    return t if len(t) > 16 else t + ':00'


def publish(r):
    b, f = r.b, r.b.get('formData') or {}
    o = {}
    for k, lst, key, msg in FORM:
        o[k] = num(f.get(k))
        need(name_of(lst, key, o[k], 'cateName' if lst == 'cates' else 'name'), '请选择' + msg)
    tables = [[n for n in b.get(k) or [] if n.get('goods') or n.get('loadingAddress')]
              for k in ('sendTableData', 'putTableData')]
    need(all(tables), '请填写装货地和卸货地')
    nid = max((n['id'] for x in DB['orders'] for n in x['sendInfo'] + x['putInfo']), default=0)
    for n in tables[0] + tables[1]:
        need(n.get('goods'), '每个装卸货地都要填写货物')
        need(len(n.get('loadingAddress') or []) == 3, '请选择装卸货地区')
        check_region(*n['loadingAddress'])
        text(n, 'loadingName', '请填写联系人'), text(n, 'loadingPhone', '请填写联系电话')
        n['loadingDeadline'] = full_time(text(n, 'loadingDeadline', '请选择装卸货时间'))
        nid += 1
        n['id'] = nid
    o.update(id=new_id('orders'), userId=r.u['id'], status=102002 if num(b.get('isSubmit')) == 1 else 102001,
             makeStatus=0, createTime=now(), effectiveTime=full_time(text(f, 'effectiveTime', '请选择有效时间')),
             isInsure=num(f.get('isInsure')), sendInfo=tables[0], putInfo=tables[1],
             totalFreight=sum(float(n.get('totalPrice') or 0) for n in tables[0]))
    o['orderNum'] = 'HY%s%04d' % (time.strftime('%Y%m%d'), o['id'])
    # the freight is paid from the shipper's account when the order is published
    need(float(r.u.get('account') or 0) >= o['totalFreight'], '账户余额不足')
    r.u['account'] = money(float(r.u.get('account') or 0) - o['totalFreight'])
    DB['orders'].append(o)
    return ok({'id': o['id'], 'orderNum': o['orderNum']}, '发布成功')


def status_name(s):
    return DB['statusNames'].get(str(s), '')


def driver(w):
    return next((d for d in DB['drivers'] if w and d['id'] == w['driverId']), {})


def row(o):
    w, s, p = waybill_of(o), o['sendInfo'], o['putInfo']
    d = driver(w)
    return {'id': o['id'], 'orderId': o['id'], 'waybillId': w['id'] if w else 0, 'orderNum': o['orderNum'],
            'status': o['status'], 'makeStatus': o.get('makeStatus', 0), 'createTime': o['createTime'],
            'effectiveTime': o['effectiveTime'], 'loadingAddress': place(s[0]['loadingAddress'], s[0]['detailAddress']),
            'receiverAddress': place(p[-1]['loadingAddress'], p[-1]['detailAddress']),
            'sendPutString': '%d装%d卸' % (len(s), len(p)), 'contactName': s[0]['loadingName'],
            'contactPhone': s[0]['loadingPhone'], 'goodsBigCate': name_of('cates', 'id', o['goodsBigCate'], 'cateName'),
            'vehicleType': name_of('vehicleTypes', 'value', o['vehicleType']), 'totalFreight': money(o['totalFreight']),
            'distance': '%.1f' % km(o), 'carNum': d.get('carNum', ''), 'driverName': d.get('driverName', ''),
            'driverPhone': d.get('driverPhone', ''), 'dispatchType': w['dispatchType'] if w else 0,
            'complaint': w['complaint'] if w else 0, 'isShipperEvaluation': w['isShipperEvaluation'] if w else 0,
            'multipleScore': d.get('multipleScore', 0), 'statusOver': status_name(w['status'] if w else o['status'])}


def order_list(r):
    return ok(page([row(o) for o in orders_of(r.u['id'])], r.b))


def my_order(r):
    return one('orders', num(r.b.get('order_id')), r.u['id'], '订单不存在')


def order_delete(r):
    o = my_order(r)
    need(o['status'] == 102001 and not waybill_of(o), '只能删除草稿箱中的订单')
    DB['orders'].remove(o)
    return ok(None, '删除成功')


def order_revoke(r):
    o = my_order(r)
    need(o['status'] == 102002 and not waybill_of(o), '订单已调度，不能撤销')
    o['status'] = 102001
    return ok(None, '撤销成功')


# ---- waybills --------------------------------------------------------------------------

def waybill_list(r):
    st = num(r.b.get('orderStatus'))
    rows = []
    for o in orders_of(r.u['id']):
        w = waybill_of(o)
        if not st or (st >= 200000 and w and w['status'] == st) or o['status'] == st:
            rows.append(row(o))
    p = page(rows, r.b)
    return ok({'list': p['records'], 'num': p['total'], 'totalFreight': money(sum(float(x['totalFreight']) for x in rows))})


def node_view(n, kind):
    a = n['loadingAddress']
    ar = region(a[2])
    v = {k: n[k] for k in ('id', 'sort', 'loadingName', 'loadingPhone', 'detailAddress', 'businessName') if k in n}
    v.update(type=kind, province=a[0], city=a[1], area=a[2], provinceName=region(a[0])['name'],
             cityName=region(a[1])['name'], areaName=ar['name'], address=place(a, n['detailAddress']),
             deadline=n['loadingDeadline'], latitude=ar['lat'], longitude=ar['lng'],
             goods=[{'goodName': g['name'], 'goodNum': str(g['num']), 'goodUnit': g['unit'],
                     'packName': g.get('packName', ''), 'price': num(g.get('price'))} for g in n['goods']])
    if 'totalPrice' in n:
        v['totalPrice'] = money(n['totalPrice'])
    return v


def order_detail(r):
    o = next((x for x in DB['orders'] if x['id'] == num(r.b.get('id')) and x['userId'] == r.u['id']), None)
    if not o:
        raise Err('订单不存在', data={})
    v = {k: o[k] for k in ('id', 'orderNum', 'status', 'makeStatus', 'createTime', 'effectiveTime') + tuple(x[0] for x in FORM)}
    v.update(isInsure=bool(o['isInsure']), totalFreight=money(o['totalFreight']), distance='%.1f' % km(o),
             statusOver=status_name(o['status']), sendInfo=[node_view(n, 1) for n in o['sendInfo']],
             putInfo=[node_view(n, 2) for n in o['putInfo']])
    return ok(v)


def my_waybill(r):
    w = next((x for x in DB['waybills'] if x['id'] == num(r.b.get('waybillId'))), None)
    need(w and any(o['id'] == w['orderId'] for o in orders_of(r.u['id'])), '运单不存在')
    return w


def waybill_detail(r):
    w = my_waybill(r)
    o = next(x for x in DB['orders'] if x['id'] == w['orderId'])
    v = dict(row(o), id=w['id'], orderId=o['id'], status=w['status'], totalAmount=money(o['totalFreight']),
             dispatchTime=w['createTime'], wayChildren=[])
    for kind, nodes in ((1, o['sendInfo']), (2, o['putInfo'])):
        for n in nodes:
            s = w['stops'].get(str(n['id']), {})
            v['wayChildren'].append(dict(node_view(n, kind), waybillId=w['id'],
                                         updateTime=s.get('updateTime'), receiptTime=s.get('receiptTime'),
                                         sendPutLocationAddress=s.get('sendPutLocationAddress'),
                                         receiptLocationAddress=s.get('receiptLocationAddress'),
                                         sendPutImagesUrl=[url(r, i) for i in s.get('sendPutImages', [])],
                                         receiptUrl=[url(r, i) for i in s.get('receiptImages', [])]))
    return ok(v)


def appraises(r):
    w = my_waybill(r)
    return ok([a for a in DB['appraises'] if a['waybillId'] == w['id']])


def evaluate(r):
    w = my_waybill(r)
    need(not any(a['waybillId'] == w['id'] and a['type'] == 1 for a in DB['appraises']), '该运单已评价')
    score = num(r.b.get('attitudeScore'))
    need(1 <= score <= 5, '评分应为1到5')
    DB['appraises'].append({'id': new_id('appraises'), 'waybillId': w['id'], 'type': 1, 'attitudeScore': score,
                            'content': text(r.b, 'content', '请填写评价内容'), 'fileIds': r.b.get('fileIds') or [],
                            'createTime': now()})
    w['isShipperEvaluation'] = 1
    return ok(None, '评价成功')


def complaints(r):
    w = my_waybill(r)
    return ok([c for c in DB['complaints'] if c['waybillId'] == w['id']])


def complain(r):
    w = my_waybill(r)
    need(not any(c['waybillId'] == w['id'] and c['type'] == 1 for c in DB['complaints']), '该运单已投诉')
    DB['complaints'].append({'id': new_id('complaints'), 'waybillId': w['id'], 'type': 1, 'status': 0,
                             'content': text(r.b, 'content', '请填写投诉内容'), 'fileIds': r.b.get('fileIds') or [],
                             'handleContent': '', 'createTime': now()})
    w['complaint'] = 1
    return ok(None, '投诉成功')


# ---- routing ---------------------------------------------------------------------------

FREE = {'/common/sendcode', '/common/register', '/app/check/version', '/common/config/list'}
ROUTES = {
    '/common/sendcode': send_code, '/common/register': login, '/app/check/version': version,
    '/common/config/list': config, '/common/resource/upload': upload,
    '/common/ocr/idCardFront': ocr('idCardFront'), '/common/ocr/idCardBack': ocr('idCardBack'),
    '/common/ocr/bank': ocr('bankCard'), '/common/ocr/businessLicense': ocr('businessLicense'),
    '/app/user/getUserInfo': user_info, '/app/user/uploadHeadportrait': upload_head,
    '/app/user/partyMember': party_member,
    '/app/bankCard/findPage': card_list, '/app/bankCard/save': card_save, '/app/bankCard/deleteCard': card_delete,
    '/app/bank/addContracts': contract_add, '/app/bank/getContracts': contract_get,
    '/app/message/findCurrentUserNotReadCount': not_read_count, '/app/message/findPage': message_page,
    '/app/message/setReadAll': read_all,
    '/app/shipper/cate/nplist': cate_nplist, '/app/shipper/cate/nplistAl': lookup('alctGoodsTypes'),
    '/app/shipper/order/CarTypeAndCarLong': car_type_long,
    '/app/shipper/order/businessTypeList': lookup('businessTypes'),
    '/app/shipper/order/packNameList': lookup('packNames'),
    '/app/shipper/auth/authInfo': auth_info, '/app/shipper/auth/personAuthSave': auth_person,
    '/app/shipper/auth/enterpriseAuthCorporationNew': auth_corporation,
    '/app/shipper/auth/enterpriseAuthCompanyNew': auth_company, '/app/shipper/auth/enterpriseAuthSave': auth_enterprise,
    '/app/shipper/address/findPageMySelf': address_page, '/app/shipper/address/save': address_save,
    '/app/shipper/address/delete': address_delete, '/app/shipper/address/findPage': address_page,
    '/app/shipper/address/findById': address_by_id,
    '/app/shipper/invoice/title/findShipperInvoiceTitle': title_get, '/app/shipper/invoice/title/save': title_save,
    '/app/shipper/invoice/save': invoice_save, '/app/shipper/invoice/findPage': invoice_page,
    '/app/shipper/order/publishOrder': publish, '/app/shipper/order/findOrderList': order_list,
    '/app/shipper/order/orderDel': order_delete, '/app/shipper/order/orderRevoke': order_revoke,
    '/app/shipper/waybill/listV2': waybill_list, '/app/shipper/waybill/getExecuteWaybill': waybill_detail,
    '/app/shipper/waybill/getOrderDetail': order_detail, '/app/shipper/waybill/listAppraises': appraises,
    '/app/shipper/waybill/evaluationV3': evaluate, '/app/shipper/waybill/listComplaint': complaints,
    '/app/shipper/waybill/complaintV3': complain,
}


class Req:
    def __init__(self, h, raw):
        self.base, self.b, self.file, self.u = 'http://' + h.headers.get('Host', '127.0.0.1'), {}, None, None
        ctype = h.headers.get('Content-Type', '')
        if ctype.startswith('multipart/'):
            msg = email.parser.BytesParser(policy=email.policy.default).parsebytes(
                b'Content-Type: ' + ctype.encode() + b'\r\n\r\n' + raw)
            for part in msg.iter_parts():
                if part.get_param('name', header='content-disposition') == 'file':
                    self.file = (part.get_filename() or 'file', part.get_content_type(), part.get_payload(decode=True))
        elif raw.strip().startswith(b'{'):
            self.b = json.loads(raw)
        else:
            self.b = {k: v[0] for k, v in parse_qs(raw.decode()).items()}


class Handler(BaseHTTPRequestHandler):
    def reply(self, status, ctype, data):
        self.send_response(status)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        m = re.match(r'^/files/(\d+)$', self.path)
        res = next((x for x in DB['resources'] if m and x['id'] == int(m.group(1))), None)
        if res:
            self.reply(200, res['type'], res['bytes'])
        else:
            self.reply(404, 'text/plain', b'not found')

    def do_POST(self):
        raw = self.rfile.read(int(self.headers.get('Content-Length') or 0))
        path = self.path.split('?')[0]
        path = path[len(PREFIX):] if path.startswith(PREFIX + '/') else ''
        try:
            fn = ROUTES.get(path)
            if not fn:
                raise Err('接口不存在: ' + self.path, 404)
            r = Req(self, raw)
            with LOCK:
                if path not in FREE:
                    uid = TOKENS.get(self.headers.get('token') or '')
                    r.u = next((u for u in DB['users'] if u['id'] == uid), None)
                    if not r.u:
                        raise Err('请先登录', 401)
                out = fn(r)
        except Err as e:
            out = {'code': e.code, 'msg': e.msg, 'data': e.data}
        except Exception as e:  # a malformed body answers a readable message
            out = {'code': 500, 'msg': '请求错误: %s' % e, 'data': None}
        self.reply(200, 'application/json; charset=utf-8', json.dumps(out, ensure_ascii=False).encode())

    def log_message(self, *args):
        pass


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument('--port', type=int, default=8085)
    ap.add_argument('data')
    a = ap.parse_args()
    with open(a.data, encoding='utf-8') as f:
        DB.update(json.load(f))
    for res in DB['resources']:
        res['bytes'] = base64.b64decode(res.pop('data'))
    srv = ThreadingHTTPServer(('127.0.0.1', a.port), Handler)
    print('listening on %d' % srv.server_address[1], flush=True)
    srv.serve_forever()


if __name__ == '__main__':
    main()
