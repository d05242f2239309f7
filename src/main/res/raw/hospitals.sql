-- Hospitals for the offline search (SearchActivity): CFG_VALUE is the hospital level.
-- Loaded by DBManager.openDatabase into an empty database; ids match stubs/server/seed.json.
CREATE TABLE unit (UNIT_ID TEXT PRIMARY KEY, UNIT_NAME TEXT NOT NULL, CITY_ID TEXT NOT NULL, ADDRESS TEXT, CFG_VALUE TEXT, PHONE TEXT);
INSERT INTO unit (UNIT_ID, UNIT_NAME, CITY_ID, ADDRESS, CFG_VALUE, PHONE) VALUES ('21', '深圳市中心医院', '5', '深圳市福田区莲花路1001号', '三甲', '0755-83360001');
INSERT INTO unit (UNIT_ID, UNIT_NAME, CITY_ID, ADDRESS, CFG_VALUE, PHONE) VALUES ('22', '深圳市南山区人民医院', '5', '深圳市南山区桃园路89号', '三甲', '0755-26550002');
INSERT INTO unit (UNIT_ID, UNIT_NAME, CITY_ID, ADDRESS, CFG_VALUE, PHONE) VALUES ('23', '深圳市罗湖妇幼保健院', '5', '深圳市罗湖区东门北路2000号', '二甲', '0755-25530003');
INSERT INTO unit (UNIT_ID, UNIT_NAME, CITY_ID, ADDRESS, CFG_VALUE, PHONE) VALUES ('31', '广州市越秀中医院', '6', '广州市越秀区中山二路16号', '三甲', '020-83330004');
INSERT INTO unit (UNIT_ID, UNIT_NAME, CITY_ID, ADDRESS, CFG_VALUE, PHONE) VALUES ('32', '广州市天河人民医院', '6', '广州市天河区天河路600号', '二甲', '020-38880005');
INSERT INTO unit (UNIT_ID, UNIT_NAME, CITY_ID, ADDRESS, CFG_VALUE, PHONE) VALUES ('41', '青岛市市南医院', '10', '青岛市市南区江苏路16号', '三甲', '0532-82910006');
INSERT INTO unit (UNIT_ID, UNIT_NAME, CITY_ID, ADDRESS, CFG_VALUE, PHONE) VALUES ('42', '青岛市市北口腔医院', '10', '青岛市市北区辽宁路88号', '二甲', '0532-83620007');
