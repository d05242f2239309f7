-- Diseases for the offline lookup: position = body area (JibingActivity ids 1-13), sex = "" both / 0 male / 1 female, cat_no_list = pubcat ids.
-- Loaded by DBManager.openDatabase into an empty database; ids match stubs/server/seed.json.
CREATE TABLE ill (ill_id TEXT PRIMARY KEY, ill_name TEXT NOT NULL, sex TEXT, ages TEXT, position TEXT, idx_position TEXT, cat_no_list TEXT, crowd TEXT, ill_intro TEXT, season TEXT, cat_name TEXT, position_name TEXT);
INSERT INTO ill (ill_id, ill_name, sex, ages, position, idx_position, cat_no_list, crowd, ill_intro, season, cat_name, position_name) VALUES ('301', '高血压', '', '中老年', '13', '13', '101', '中老年人、肥胖者', '以体循环动脉血压持续升高为主要特征的慢性病。', '冬季', '心血管内科', '全身');
INSERT INTO ill (ill_id, ill_name, sex, ages, position, idx_position, cat_no_list, crowd, ill_intro, season, cat_name, position_name) VALUES ('302', '冠心病', '', '中老年', '2', '2', '101', '中老年人、吸烟者', '冠状动脉粥样硬化使血管腔狭窄或阻塞，导致心肌缺血缺氧。', '冬季', '心血管内科', '胸');
INSERT INTO ill (ill_id, ill_name, sex, ages, position, idx_position, cat_no_list, crowd, ill_intro, season, cat_name, position_name) VALUES ('303', '慢性胃炎', '', '成人', '3', '3', '102', '饮食不规律者', '各种病因引起的胃黏膜慢性炎症。', '四季', '消化内科', '腹');
INSERT INTO ill (ill_id, ill_name, sex, ages, position, idx_position, cat_no_list, crowd, ill_intro, season, cat_name, position_name) VALUES ('304', '偏头痛', '', '青中年', '1', '1', '104', '女性多见', '反复发作的一侧或双侧搏动性头痛。', '四季', '神经内科', '头');
INSERT INTO ill (ill_id, ill_name, sex, ages, position, idx_position, cat_no_list, crowd, ill_intro, season, cat_name, position_name) VALUES ('305', '腰椎间盘突出', '', '青中年', '11', '11', '202', '久坐人群', '椎间盘退变后纤维环破裂、髓核突出压迫神经根引起的腰腿痛。', '四季', '骨科', '腰');
INSERT INTO ill (ill_id, ill_name, sex, ages, position, idx_position, cat_no_list, crowd, ill_intro, season, cat_name, position_name) VALUES ('306', '子宫肌瘤', '1', '育龄期', '8', '8', '301', '30-50 岁女性', '女性生殖器最常见的良性肿瘤。', '四季', '妇科', '生殖');
INSERT INTO ill (ill_id, ill_name, sex, ages, position, idx_position, cat_no_list, crowd, ill_intro, season, cat_name, position_name) VALUES ('307', '前列腺增生', '0', '老年', '7', '7', '203', '50 岁以上男性', '中老年男性排尿障碍最常见的良性疾病。', '四季', '泌尿外科', '生殖');
INSERT INTO ill (ill_id, ill_name, sex, ages, position, idx_position, cat_no_list, crowd, ill_intro, season, cat_name, position_name) VALUES ('308', '小儿腹泻', '', '婴幼儿', '3', '3', '401', '6 个月至 2 岁儿童', '多病原、多因素引起的以大便次数增多和性状改变为特点的消化道综合征。', '夏秋季', '小儿内科', '腹');
INSERT INTO ill (ill_id, ill_name, sex, ages, position, idx_position, cat_no_list, crowd, ill_intro, season, cat_name, position_name) VALUES ('309', '过敏性鼻炎', '', '各年龄', '1', '1', '502', '过敏体质者', '接触变应原后由 IgE 介导的鼻黏膜非感染性炎症。', '春秋季', '耳鼻喉科', '头');
INSERT INTO ill (ill_id, ill_name, sex, ages, position, idx_position, cat_no_list, crowd, ill_intro, season, cat_name, position_name) VALUES ('310', '失眠', '', '成人', '13', '13', '601', '精神压力大者', '入睡困难、睡眠维持障碍或早醒，影响日间功能。', '四季', '中医内科', '全身');
INSERT INTO ill (ill_id, ill_name, sex, ages, position, idx_position, cat_no_list, crowd, ill_intro, season, cat_name, position_name) VALUES ('311', '肩周炎', '', '中老年', '4', '4', '202', '50 岁左右人群', '肩关节囊及周围软组织的慢性无菌性炎症。', '冬季', '骨科', '上肢');
INSERT INTO ill (ill_id, ill_name, sex, ages, position, idx_position, cat_no_list, crowd, ill_intro, season, cat_name, position_name) VALUES ('312', '膝骨关节炎', '', '老年', '5', '5', '202', '肥胖、老年人', '关节软骨退行性变及继发骨质增生。', '冬季', '骨科', '下肢');
-- Sections of a disease (JibingdetailnextActivity): type 1 就诊导诊, 2 诊断鉴别, 3 治疗, 4 预防保健; text or HTML.
CREATE TABLE ill_detail (ill_id TEXT NOT NULL, type TEXT NOT NULL, content TEXT);
INSERT INTO ill_detail (ill_id, type, content) VALUES ('301', '1', '头晕、头痛、血压多次高于 140/90 mmHg 时，请到<b>心血管内科</b>就诊。');
INSERT INTO ill_detail (ill_id, type, content) VALUES ('301', '2', '非同日三次测量诊室血压，收缩压≥140 mmHg 和（或）舒张压≥90 mmHg 即可诊断，需排除继发性高血压。');
INSERT INTO ill_detail (ill_id, type, content) VALUES ('301', '3', '改善生活方式，遵医嘱长期服用降压药，定期监测血压。');
INSERT INTO ill_detail (ill_id, type, content) VALUES ('301', '4', '低盐饮食，控制体重，戒烟限酒，规律运动。');
INSERT INTO ill_detail (ill_id, type, content) VALUES ('303', '1', '上腹隐痛、饱胀、反酸时，请到消化内科就诊。');
INSERT INTO ill_detail (ill_id, type, content) VALUES ('303', '4', '饮食规律，少吃辛辣刺激食物。');
