-- The offline bus data: the app builds its database from this file (DBHelper.createDataBase),
-- and the query server's stand-in (stubs/query_server.py) loads it too. Each statement ends with
-- ";" at the end of a line. lines.stations lists a line's stops in order, joined by 、.
DROP TABLE IF EXISTS lines;
CREATE TABLE lines (_id INTEGER PRIMARY KEY, name TEXT, direction TEXT, title TEXT, info TEXT, time TEXT, stations TEXT);
INSERT INTO lines VALUES
 (1, '1路', '去程', '1路（昆明站—西站）', '票价：1元', '首班 6:30 末班 22:00', '昆明站、北京路口、东风广场、正义路、小西门、西站'),
 (2, '1路', '回程', '1路（西站—昆明站）', '票价：1元', '首班 6:40 末班 22:10', '西站、小西门、正义路、东风广场、北京路口、昆明站'),
 (3, '3路', '去程', '3路（火车北站—金碧路）', '票价：1元', '首班 7:00 末班 21:30', '火车北站、北京路口、圆通山、小东门、东风广场、金碧路'),
 (4, '3路', '回程', '3路（金碧路—火车北站）', '票价：1元', '首班 7:10 末班 21:40', '金碧路、东风广场、小东门、圆通山、北京路口、火车北站'),
 (5, '12路', '去程', '12路（小西门—黄土坡）', '票价：2元', '首班 6:50 末班 21:00', '小西门、大观楼、西站、眠山、黄土坡'),
 (6, '12路', '回程', '12路（黄土坡—小西门）', '票价：2元', '首班 7:00 末班 21:10', '黄土坡、眠山、西站、大观楼、小西门'),
 (7, '25路', '去程', '25路（金碧路—云南大学）', '票价：1元', '首班 7:00 末班 20:30', '金碧路、正义路、翠湖、云南大学'),
 (8, '25路', '回程', '25路（云南大学—金碧路）', '票价：1元', '首班 7:10 末班 20:40', '云南大学、翠湖、正义路、金碧路');
DROP TABLE IF EXISTS stations;
CREATE TABLE stations (_id INTEGER PRIMARY KEY, name TEXT);
INSERT INTO stations (name) VALUES ('昆明站'), ('北京路口'), ('东风广场'), ('正义路'), ('小西门'), ('西站'),
 ('火车北站'), ('圆通山'), ('小东门'), ('金碧路'), ('大观楼'), ('眠山'), ('黄土坡'), ('翠湖'), ('云南大学');
DROP TABLE IF EXISTS jokes;
CREATE TABLE jokes (title TEXT, content TEXT, type TEXT, _id INTEGER PRIMARY KEY);
INSERT INTO jokes VALUES
 ('等车', '我问站牌：车什么时候来？站牌一言不发，它只负责告诉我车会去哪儿。', '公交', 1),
 ('座位', '上车时满车的人，下车时满车的人，只有我坐过的那个座位一直空着——因为我一直站着。', '公交', 2),
 ('末班车', '朋友说末班车最准时，因为错过了它，就没有下一班来证明它晚点。', '公交', 3);
