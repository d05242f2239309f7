-- Regions for AreaActivity: country (1) > provinces > cities > districts.
-- Loaded by DBManager.openDatabase into an empty database; ids match stubs/server/seed.json.
CREATE TABLE jyt_area (AREA_ID TEXT PRIMARY KEY, NAME TEXT NOT NULL, PARENT_ID TEXT NOT NULL);
INSERT INTO jyt_area (AREA_ID, NAME, PARENT_ID) VALUES ('1', '中国', '0');
INSERT INTO jyt_area (AREA_ID, NAME, PARENT_ID) VALUES ('440000', '广东省', '1');
INSERT INTO jyt_area (AREA_ID, NAME, PARENT_ID) VALUES ('370000', '山东省', '1');
INSERT INTO jyt_area (AREA_ID, NAME, PARENT_ID) VALUES ('440300', '深圳市', '440000');
INSERT INTO jyt_area (AREA_ID, NAME, PARENT_ID) VALUES ('440100', '广州市', '440000');
INSERT INTO jyt_area (AREA_ID, NAME, PARENT_ID) VALUES ('370200', '青岛市', '370000');
INSERT INTO jyt_area (AREA_ID, NAME, PARENT_ID) VALUES ('440304', '福田区', '440300');
INSERT INTO jyt_area (AREA_ID, NAME, PARENT_ID) VALUES ('440303', '罗湖区', '440300');
INSERT INTO jyt_area (AREA_ID, NAME, PARENT_ID) VALUES ('440305', '南山区', '440300');
INSERT INTO jyt_area (AREA_ID, NAME, PARENT_ID) VALUES ('440104', '越秀区', '440100');
INSERT INTO jyt_area (AREA_ID, NAME, PARENT_ID) VALUES ('440106', '天河区', '440100');
INSERT INTO jyt_area (AREA_ID, NAME, PARENT_ID) VALUES ('370202', '市南区', '370200');
INSERT INTO jyt_area (AREA_ID, NAME, PARENT_ID) VALUES ('370203', '市北区', '370200');
