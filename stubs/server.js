/*
 * Backend stand-in for the Brivavio rider app (com.brivavio.rider).
 *
 * Replaces the rider REST API (RetrofitClient / ApiService: /api/rider/*, /api/system/check-upgrade)
 * and the Socket.IO order push (OrderSocketService) for local development and tests. All state
 * (codes, riders, tokens, orders, income, withdrawals, locations, FCM tokens) lives in memory and
 * is lost on restart. Every reply is {code, message, data}; code 0 means success, business
 * refusals are HTTP 200 with a non-zero code (so the app can show the message), a missing or
 * unknown token is HTTP 401 {code:401}.
 *
 *   node stubs/server.js            PORT (default 3000), HOST (default 127.0.0.1),
 *                                   LATEST_VERSION (default 1.1.0), PUBLIC_URL (optional base for
 *                                   downloadUrl; otherwise taken from the request's Host header)
 * Prints "stub listening on <port>" when ready; SMS codes are printed as "SMS code for <phone>: <code>".
 * Test-only admin routes (no auth): GET/POST /api/stub/orders, POST /api/stub/orders/{id}/assign,
 * GET /api/stub/riders.
 */
'use strict';
const http = require('http');
const crypto = require('crypto');
const { Server } = require('socket.io');

const PORT = /^\d+$/.test(process.env.PORT || '') ? Number(process.env.PORT) : 3000; // PORT=0 picks a free port
const HOST = process.env.HOST || '127.0.0.1';
const LATEST_VERSION = process.env.LATEST_VERSION || '1.1.0';
const STARTED = Date.now();

// ─── helpers ────────────────────────────────────────────────────────────────
const pad = (n) => String(n).padStart(2, '0');
const fmtTime = (d = new Date()) =>
  `${d.getFullYear()}-${pad(d.getMonth() + 1)}-${pad(d.getDate())} ${pad(d.getHours())}:${pad(d.getMinutes())}:${pad(d.getSeconds())}`;
const yuan = (fen) => (fen / 100).toFixed(2);
const rand = (min, max) => min + crypto.randomInt(max - min + 1);
const pick = (arr) => arr[crypto.randomInt(arr.length)];
const digits = (n) => Array.from({ length: n }, () => crypto.randomInt(10)).join('');
const ok = (data, message = 'success') => ({ code: 0, message, data });
const fail = (code, message) => ({ code, message });

const parseVersion = (v) => String(v).trim().replace(/^v/i, '').split('.').map((p) => parseInt(p, 10) || 0);
function compareVersions(a, b) {
  const x = parseVersion(a), y = parseVersion(b);
  for (let i = 0; i < Math.max(x.length, y.length); i++) {
    const d = (x[i] || 0) - (y[i] || 0);
    if (d) return Math.sign(d);
  }
  return 0;
}
const versionCode = (v) => parseVersion(v).slice(0, 3).reduce((acc, p) => acc * 100 + p, 0);

// ─── state ──────────────────────────────────────────────────────────────────
const STATIONS = [
  { id: 'S01', name: '西湖水站', phone: '0571-88001001', address: '西湖区文三路 88 号', lat: 30.2775, lng: 120.1302 },
  { id: 'S02', name: '滨江水站', phone: '0571-88002002', address: '滨江区江南大道 1200 号', lat: 30.2091, lng: 120.2113 },
];
const PRODUCTS = [['农夫山泉 19L', 2200], ['怡宝 18.9L', 2000], ['娃哈哈纯净水 18.9L', 1800]];
const CUSTOMERS = ['张先生', '李女士', '王先生', '赵女士', '陈先生', '刘女士'];
const STREETS = ['教工路', '莫干山路', '古墩路', '学院路', '天目山路', '滨盛路'];
const ORDER_STATUSES = ['new_order', 'pending', 'assigned', 'wait_erp', 'wait_stockout', 'delivering', 'completed', 'cancelled'];
const GRABABLE = ['new_order', 'pending'];
const TRANSITIONS = { assigned: ['delivering'], wait_erp: ['delivering'], wait_stockout: ['delivering'], delivering: ['completed'] };
const RIDER_STATUSES = ['working', 'resting'];

const codes = new Map(); // phone -> {code, expires}
const riders = new Map(); // id -> rider
const tokens = new Map(); // token -> rider id
const orders = new Map(); // id -> order (insertion order = creation order)
let nextRiderId = 1, nextOrderId = 1001;
const apk = Buffer.concat([Buffer.from(`RIDER-STUB-APK ${LATEST_VERSION} (not a real APK)\n`), crypto.randomBytes(4096)]);

const findRiderByPhone = (phone) => [...riders.values()].find((r) => r.phone === phone);
const riderInfo = (r) => ({ id: r.id, name: r.name, phone: r.phone, avatar: r.avatar, status: r.status, station_id: r.station_id, station_name: r.station_name });

function addIncome(rider, type, fen, when = new Date(), orderId = null) {
  rider.incomes.unshift({ id: `I${rider.id}-${rider.incomes.length + 1}`, type, amount: String(fen), amount_yuan: yuan(fen), created_at: fmtTime(when), order_id: orderId });
  rider.withdrawableFen += fen;
}

function createRider(phone) {
  const station = STATIONS[(nextRiderId - 1) % STATIONS.length];
  const r = {
    id: String(nextRiderId++), name: `骑手${phone.slice(-4)}`, phone, avatar: null, status: 'working',
    station_id: station.id, station_name: station.name, location: null, fcm_token: null,
    incomes: [], withdrawals: [], withdrawableFen: 0, created_at: fmtTime(),
  };
  addIncome(r, 'delivery', 5000, new Date(Date.now() - 86400000)); // starting balance (¥50.00, dated yesterday)
  riders.set(r.id, r);
  return r;
}

function createOrder(over = {}) {
  const st = pick(STATIONS);
  const [productName, unit] = pick(PRODUCTS);
  const qty = rand(1, 3), fee = rand(3, 8) * 100, id = String(nextOrderId++);
  const now = new Date();
  const o = {
    id, order_no: `RD${now.getFullYear()}${pad(now.getMonth() + 1)}${pad(now.getDate())}${id}`, status: 'new_order',
    customer_name: pick(CUSTOMERS), customer_phone: `13${digits(9)}`,
    customer_address: `${pick(STREETS)} ${rand(1, 400)} 号 ${rand(1, 30)} 幢 ${rand(101, 2802)} 室`,
    station_name: st.name, station_phone: st.phone, station_address: st.address,
    product_type: '桶装水', product_name: productName, quantity: qty,
    delivery_fee: String(fee), delivery_fee_yuan: yuan(fee), amount: String(unit * qty), amount_yuan: yuan(unit * qty),
    pickup_code: digits(4), verify_code: digits(6),
    latitude: +(st.lat + (Math.random() - 0.5) * 0.04).toFixed(6), longitude: +(st.lng + (Math.random() - 0.5) * 0.04).toFixed(6),
    station_lat: st.lat, station_lng: st.lng, created_at: fmtTime(now), rider_id: null,
  };
  for (const k of Object.keys(o)) if (k !== 'id' && over[k] !== undefined) o[k] = over[k];
  for (const [a, b] of [['delivery_fee', 'delivery_fee_yuan'], ['amount', 'amount_yuan']])
    if (over[a] !== undefined && over[b] === undefined) o[b] = yuan(Number(over[a]) || 0);
  orders.set(id, o);
  return o;
}

function seed() {
  const demo = createRider('13800138000');
  for (const s of ['new_order', 'new_order', 'pending', 'pending']) createOrder({ status: s });
  for (const s of ['assigned', 'wait_erp', 'delivering', 'completed', 'cancelled']) createOrder({ status: s, rider_id: demo.id });
  createOrder({ status: 'cancelled' });
}

// ─── socket push ────────────────────────────────────────────────────────────
let io;
const room = (riderId) => `rider:${riderId}`;
function pushStatusChanged(order, extraRiderIds = []) {
  const payload = { order };
  if (!order.rider_id || extraRiderIds.includes('*')) return void io.emit('order_status_changed', payload);
  for (const rid of new Set([order.rider_id, ...extraRiderIds])) io.to(room(rid)).emit('order_status_changed', payload);
}
function pushNew(order, { transfer = false } = {}) {
  if (order.rider_id) io.to(room(order.rider_id)).emit(transfer ? 'order_transferred' : 'order_assigned', { order });
  else if (GRABABLE.includes(order.status)) io.emit('new_order', order);
}

// ─── HTTP plumbing ──────────────────────────────────────────────────────────
function send(res, status, body, headers = {}) {
  const text = JSON.stringify(body);
  res.writeHead(status, { 'Content-Type': 'application/json; charset=utf-8', 'Content-Length': Buffer.byteLength(text), ...headers });
  res.end(text);
}
function readBody(req) {
  return new Promise((resolve, reject) => {
    let raw = '';
    req.on('data', (c) => { raw += c; if (raw.length > 1e6) req.destroy(); });
    req.on('end', () => {
      if (!raw.trim()) return resolve({});
      try { const v = JSON.parse(raw); resolve(v && typeof v === 'object' ? v : {}); } catch { reject(new Error('bad json')); }
    });
    req.on('error', reject);
  });
}
function tokenOf(value) {
  const t = String(value || '').replace(/^Bearer\s+/i, '').trim();
  return t && tokens.has(t) ? t : null;
}
const visibleTo = (o, r) => o.rider_id === r.id || (!o.rider_id && GRABABLE.includes(o.status));

// ─── routes ─────────────────────────────────────────────────────────────────
const routes = [];
const route = (method, pattern, handler, auth = true) =>
  routes.push({ method, re: new RegExp(`^${pattern.replace(/\{(\w+)\}/g, '(?<$1>[^/]+)')}$`), handler, auth });

route('POST', '/api/rider/send-code', ({ body }) => {
  const phone = String(body.phone || '').trim();
  if (!/^\+?\d{5,15}$/.test(phone)) return fail(400, '手机号格式错误');
  const code = digits(6);
  codes.set(phone, { code, expires: Date.now() + 5 * 60 * 1000 });
  console.log(`SMS code for ${phone}: ${code}`);
  return ok(null, '验证码已发送');
}, false);

route('POST', '/api/rider/phone-login', ({ body }) => {
  const phone = String(body.phone || '').trim(), code = String(body.code || '').trim();
  if (!phone || !code) return fail(400, '手机号和验证码不能为空');
  const entry = codes.get(phone);
  if (!entry || entry.expires < Date.now()) return fail(400, '验证码已过期或未发送');
  if (entry.code !== code) return fail(400, '验证码错误');
  codes.delete(phone);
  const rider = findRiderByPhone(phone) || createRider(phone);
  const token = crypto.randomBytes(24).toString('hex');
  tokens.set(token, rider.id);
  return ok({ token, riderInfo: riderInfo(rider) }, '登录成功');
}, false);

route('GET', '/api/rider/info', ({ rider }) => ok(riderInfo(rider)));

route('PUT', '/api/rider/status', ({ rider, body }) => {
  if (!RIDER_STATUSES.includes(body.status)) return fail(400, `状态无效，可选: ${RIDER_STATUSES.join('/')}`);
  rider.status = body.status;
  return ok(null, '状态已更新');
});

route('POST', '/api/rider/location', ({ rider, body }) => {
  const lat = Number(body.latitude), lng = Number(body.longitude);
  if (body.latitude == null || body.longitude == null || !(Math.abs(lat) <= 90) || !(Math.abs(lng) <= 180)) return fail(400, '经纬度无效');
  rider.location = { latitude: lat, longitude: lng, accuracy: body.accuracy ?? null, order_id: body.order_id ?? null, updated_at: fmtTime() };
  return ok(null, '位置已上传');
});

route('POST', '/api/rider/fcm-token', ({ rider, body }) => {
  if (typeof body.token !== 'string' || !body.token.trim()) return fail(400, 'token 不能为空');
  rider.fcm_token = body.token.trim();
  return ok(null, 'FCM Token 已更新');
});

route('GET', '/api/rider/orders', ({ rider, query }) => {
  const page = Math.max(1, parseInt(query.get('page'), 10) || 1);
  const size = Math.min(100, Math.max(1, parseInt(query.get('pageSize'), 10) || 50));
  const list = [...orders.values()].filter((o) => visibleTo(o, rider)).reverse();
  return ok(list.slice((page - 1) * size, page * size));
});

function ownOrder(rider, id) {
  const o = orders.get(id);
  if (!o || !visibleTo(o, rider)) return { err: fail(404, '订单不存在') };
  return { o };
}

route('GET', '/api/rider/orders/{id}', ({ rider, params }) => {
  const { o, err } = ownOrder(rider, params.id);
  return err || ok(o);
});

route('POST', '/api/rider/orders/{id}/grab', ({ rider, params }) => {
  const o = orders.get(params.id);
  if (!o) return fail(404, '订单不存在');
  if (o.rider_id || !GRABABLE.includes(o.status)) return fail(409, '订单已被抢或不可抢');
  if (rider.status === 'resting') return fail(403, '休息中不能抢单');
  Object.assign(o, { status: 'assigned', rider_id: rider.id });
  io.to(room(rider.id)).emit('order_assigned', { order: o });
  pushStatusChanged(o, ['*']); // it disappears from everyone else's list
  return ok(null, '抢单成功');
});

route('PUT', '/api/rider/orders/{id}/status', ({ rider, params, body }) => {
  const { o, err } = ownOrder(rider, params.id);
  if (err) return err;
  if (o.rider_id !== rider.id) return fail(403, '不是你的订单');
  if (!(TRANSITIONS[o.status] || []).includes(body.status)) return fail(400, `订单状态 ${o.status} 不能变为 ${body.status}`);
  o.status = body.status;
  if (o.status === 'completed') {
    o.completed_at = fmtTime();
    addIncome(rider, 'delivery', Number(o.delivery_fee) || 0, new Date(), o.id);
  }
  pushStatusChanged(o);
  return ok(null, '订单状态已更新');
});

route('POST', '/api/rider/orders/{id}/cancel', ({ rider, params, body }) => {
  const { o, err } = ownOrder(rider, params.id);
  if (err) return err;
  if (o.rider_id !== rider.id) return fail(403, '不是你的订单');
  if (['completed', 'cancelled'].includes(o.status)) return fail(400, '已完成或已取消的订单不能取消');
  Object.assign(o, { status: 'cancelled', cancel_reason: String(body.reason || ''), cancelled_at: fmtTime() });
  pushStatusChanged(o);
  return ok(null, '订单已取消');
});

route('GET', '/api/rider/income/stats', ({ rider }) => {
  const today = fmtTime().slice(0, 10), month = today.slice(0, 7);
  const sum = (items) => items.reduce((s, i) => s + Number(i.amount), 0);
  const deliveries = rider.incomes.filter((i) => i.type === 'delivery');
  const todays = deliveries.filter((i) => i.created_at.startsWith(today) && i.order_id);
  const pendingFen = rider.withdrawals.filter((w) => w.status === 'pending').reduce((s, w) => s + w.fen, 0);
  return ok({
    today: String(todays.length),
    today_income: yuan(sum(rider.incomes.filter((i) => i.created_at.startsWith(today)))),
    month: yuan(sum(rider.incomes.filter((i) => i.created_at.startsWith(month)))),
    total: yuan(sum(rider.incomes)),
    withdrawable: yuan(rider.withdrawableFen),
    balance: yuan(pendingFen),
  });
});

route('GET', '/api/rider/income/list', ({ rider }) =>
  ok(rider.incomes.map(({ id, type, amount, amount_yuan, created_at }) => ({ id, type, amount, amount_yuan, created_at }))));

route('POST', '/api/rider/income/withdraw', ({ rider, body }) => {
  const amount = Number(body.amount);
  if (typeof body.amount === 'boolean' || !Number.isFinite(amount) || amount <= 0) return fail(400, '提现金额必须大于 0');
  const fen = Math.round(amount * 100);
  if (fen < 1) return fail(400, '提现金额必须大于 0');
  if (fen > rider.withdrawableFen) return fail(400, `可提现余额不足（可提现 ¥${yuan(rider.withdrawableFen)}）`);
  rider.withdrawableFen -= fen;
  rider.withdrawals.unshift({ id: `W${rider.id}-${rider.withdrawals.length + 1}`, fen, amount: yuan(fen), status: 'pending', created_at: fmtTime() });
  return ok(null, '提现申请已提交');
});

route('GET', '/api/rider/income/withdraw-records', ({ rider }) =>
  ok(rider.withdrawals.map(({ id, amount, status, created_at }) => ({ id, amount, status, created_at }))));

route('POST', '/api/system/check-upgrade', ({ body, req }) => {
  const current = String(body.currentVersion || '').trim();
  if (!/^v?\d+(\.\d+)*$/i.test(current)) return fail(400, 'currentVersion 缺失或格式错误');
  const base = process.env.PUBLIC_URL || `http://${req.headers.host || `${HOST}:${PORT}`}`;
  return ok({
    hasUpgrade: compareVersions(LATEST_VERSION, current) > 0, latestVersion: LATEST_VERSION,
    versionCode: versionCode(LATEST_VERSION), changelog: `骑手端 ${LATEST_VERSION}：修复若干问题，优化接单体验`,
    buildTime: STARTED, buildTimeStr: fmtTime(new Date(STARTED)),
    downloadUrl: `${base.replace(/\/$/, '')}/download/rider-${LATEST_VERSION}.apk`,
  });
}, false);

// ── admin (tests only, no auth) ──
route('GET', '/api/stub/orders', () => ok([...orders.values()]), false);

route('POST', '/api/stub/orders', ({ body }) => {
  if (body.status !== undefined && !ORDER_STATUSES.includes(body.status)) return fail(400, `status 无效: ${body.status}`);
  let rider = null;
  if (body.rider_phone) {
    rider = findRiderByPhone(String(body.rider_phone));
    if (!rider) return fail(404, `骑手不存在: ${body.rider_phone}`);
  }
  const over = { ...body, rider_id: rider ? rider.id : null };
  if (rider && (!body.status || GRABABLE.includes(body.status))) over.status = 'assigned';
  const o = createOrder(over);
  pushNew(o, { transfer: !!body.transfer });
  return ok(o, '订单已创建');
}, false);

route('POST', '/api/stub/orders/{id}/assign', ({ params, body }) => {
  const o = orders.get(params.id), rider = findRiderByPhone(String(body.rider_phone || ''));
  if (!o) return fail(404, '订单不存在');
  if (!rider) return fail(404, `骑手不存在: ${body.rider_phone}`);
  if (['completed', 'cancelled'].includes(o.status)) return fail(400, '已结束的订单不能转派');
  const previous = o.rider_id;
  Object.assign(o, { rider_id: rider.id, status: GRABABLE.includes(o.status) ? 'assigned' : o.status });
  io.to(room(rider.id)).emit('order_transferred', { order: o });
  pushStatusChanged(o, previous ? [previous] : ['*']);
  return ok(o, '订单已转派');
}, false);

route('GET', '/api/stub/riders', () => ok([...riders.values()].map((r) => ({
  ...riderInfo(r), location: r.location, fcm_token: r.fcm_token, withdrawable: yuan(r.withdrawableFen),
  online: (io.sockets.adapter.rooms.get(room(r.id)) || new Set()).size > 0,
}))), false);

// ─── server ─────────────────────────────────────────────────────────────────
const server = http.createServer(async (req, res) => {
  const url = new URL(req.url, 'http://localhost');
  try {
    const dl = url.pathname.match(/^\/download\/rider-([\w.]+)\.apk$/);
    if (req.method === 'GET' && dl) {
      if (dl[1] !== LATEST_VERSION) return send(res, 404, fail(404, '安装包不存在'));
      res.writeHead(200, { 'Content-Type': 'application/vnd.android.package-archive', 'Content-Length': apk.length,
        'Content-Disposition': `attachment; filename="rider-${LATEST_VERSION}.apk"` });
      return res.end(apk);
    }
    let matchedPath = false;
    for (const r of routes) {
      const m = url.pathname.match(r.re);
      if (!m) continue;
      matchedPath = true;
      if (r.method !== req.method) continue;
      let rider = null;
      if (r.auth) {
        const t = tokenOf(req.headers.authorization);
        rider = t && riders.get(tokens.get(t));
        if (!rider) return send(res, 401, fail(401, '未登录或登录已过期'));
      }
      let body = {};
      if (req.method !== 'GET') {
        try { body = await readBody(req); } catch { return send(res, 400, fail(400, '请求体不是有效的 JSON')); }
      }
      return send(res, 200, await r.handler({ req, body, query: url.searchParams, params: m.groups || {}, rider }));
    }
    send(res, matchedPath ? 405 : 404, fail(matchedPath ? 405 : 404, matchedPath ? 'method not allowed' : 'not found'));
  } catch (e) {
    console.error(e);
    send(res, 500, fail(500, '服务器内部错误'));
  }
});

io = new Server(server, { cors: { origin: '*' } });
io.use((socket, next) => {
  const h = socket.handshake;
  const t = tokenOf(h.auth && h.auth.token) || tokenOf(h.query && h.query.token) || tokenOf(h.headers.authorization);
  if (!t) return next(new Error('unauthorized'));
  socket.data.riderId = tokens.get(t);
  next();
});
io.on('connection', (socket) => {
  const rider = riders.get(socket.data.riderId);
  socket.join(room(rider.id));
  socket.emit('connected', { rider_id: rider.id, message: 'connected' });
});

seed();
server.listen(PORT, HOST, () => console.log(`stub listening on ${server.address().port}`));
