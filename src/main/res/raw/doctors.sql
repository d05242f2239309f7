-- Doctors by department for the offline search (SearchActivity).
-- Loaded by DBManager.openDatabase into an empty database; ids match stubs/server/seed.json.
CREATE TABLE dep_doc_link (DOCTOR_ID TEXT NOT NULL, DOCTOR_NAME TEXT NOT NULL, ZCNAME TEXT, ZCID TEXT, DEP_ID TEXT NOT NULL, DEP_NAME TEXT, UNIT_ID TEXT NOT NULL, UNIT_NAME TEXT, CITY_ID TEXT NOT NULL);
INSERT INTO dep_doc_link (DOCTOR_ID, DOCTOR_NAME, ZCNAME, ZCID, DEP_ID, DEP_NAME, UNIT_ID, UNIT_NAME, CITY_ID) VALUES ('1001', '张建国', '主任医师', '1', '2101', '心血管内科', '21', '深圳市中心医院', '5');
INSERT INTO dep_doc_link (DOCTOR_ID, DOCTOR_NAME, ZCNAME, ZCID, DEP_ID, DEP_NAME, UNIT_ID, UNIT_NAME, CITY_ID) VALUES ('1002', '李慧敏', '主治医师', '3', '2101', '心血管内科', '21', '深圳市中心医院', '5');
INSERT INTO dep_doc_link (DOCTOR_ID, DOCTOR_NAME, ZCNAME, ZCID, DEP_ID, DEP_NAME, UNIT_ID, UNIT_NAME, CITY_ID) VALUES ('1003', '王志强', '副主任医师', '2', '2102', '消化内科', '21', '深圳市中心医院', '5');
INSERT INTO dep_doc_link (DOCTOR_ID, DOCTOR_NAME, ZCNAME, ZCID, DEP_ID, DEP_NAME, UNIT_ID, UNIT_NAME, CITY_ID) VALUES ('1004', '陈晓东', '主任医师', '1', '2103', '骨科', '21', '深圳市中心医院', '5');
INSERT INTO dep_doc_link (DOCTOR_ID, DOCTOR_NAME, ZCNAME, ZCID, DEP_ID, DEP_NAME, UNIT_ID, UNIT_NAME, CITY_ID) VALUES ('1005', '刘芳', '副主任医师', '2', '2104', '眼科', '21', '深圳市中心医院', '5');
INSERT INTO dep_doc_link (DOCTOR_ID, DOCTOR_NAME, ZCNAME, ZCID, DEP_ID, DEP_NAME, UNIT_ID, UNIT_NAME, CITY_ID) VALUES ('1006', '赵立新', '主治医师', '3', '2105', '呼吸内科', '21', '深圳市中心医院', '5');
INSERT INTO dep_doc_link (DOCTOR_ID, DOCTOR_NAME, ZCNAME, ZCID, DEP_ID, DEP_NAME, UNIT_ID, UNIT_NAME, CITY_ID) VALUES ('1101', '孙明', '主任医师', '1', '2201', '神经内科', '22', '深圳市南山区人民医院', '5');
INSERT INTO dep_doc_link (DOCTOR_ID, DOCTOR_NAME, ZCNAME, ZCID, DEP_ID, DEP_NAME, UNIT_ID, UNIT_NAME, CITY_ID) VALUES ('1102', '周婷', '住院医师', '4', '2202', '普外科', '22', '深圳市南山区人民医院', '5');
INSERT INTO dep_doc_link (DOCTOR_ID, DOCTOR_NAME, ZCNAME, ZCID, DEP_ID, DEP_NAME, UNIT_ID, UNIT_NAME, CITY_ID) VALUES ('1201', '吴秀英', '主任医师', '1', '2301', '妇科', '23', '深圳市罗湖妇幼保健院', '5');
INSERT INTO dep_doc_link (DOCTOR_ID, DOCTOR_NAME, ZCNAME, ZCID, DEP_ID, DEP_NAME, UNIT_ID, UNIT_NAME, CITY_ID) VALUES ('1202', '郑小红', '副主任医师', '2', '2302', '小儿内科', '23', '深圳市罗湖妇幼保健院', '5');
INSERT INTO dep_doc_link (DOCTOR_ID, DOCTOR_NAME, ZCNAME, ZCID, DEP_ID, DEP_NAME, UNIT_ID, UNIT_NAME, CITY_ID) VALUES ('1301', '黄国华', '主任医师', '1', '3101', '中医内科', '31', '广州市越秀中医院', '6');
INSERT INTO dep_doc_link (DOCTOR_ID, DOCTOR_NAME, ZCNAME, ZCID, DEP_ID, DEP_NAME, UNIT_ID, UNIT_NAME, CITY_ID) VALUES ('1302', '林伟', '副主任医师', '2', '3201', '泌尿外科', '32', '广州市天河人民医院', '6');
INSERT INTO dep_doc_link (DOCTOR_ID, DOCTOR_NAME, ZCNAME, ZCID, DEP_ID, DEP_NAME, UNIT_ID, UNIT_NAME, CITY_ID) VALUES ('1401', '高峰', '副主任医师', '2', '4101', '耳鼻喉科', '41', '青岛市市南医院', '10');
INSERT INTO dep_doc_link (DOCTOR_ID, DOCTOR_NAME, ZCNAME, ZCID, DEP_ID, DEP_NAME, UNIT_ID, UNIT_NAME, CITY_ID) VALUES ('1402', '马丽', '主治医师', '3', '4201', '口腔科', '42', '青岛市市北口腔医院', '10');
